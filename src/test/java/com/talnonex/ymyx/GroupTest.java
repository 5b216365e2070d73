package com.talnonex.ymyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.activity.*;
import com.talnonex.ymyx.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.BackendStandIn;
import standin.Data.Post;
import standin.Data.User;

public class GroupTest extends AppTestBase {

	/** A signed request as the given (password 123456) user, the way RequestSigner makes it. */
	static void act(String account, String path, String params) throws Exception {
		OkHttpClient client = new OkHttpClient();
		client.newCall(new Request.Builder().url(BASE + "user/login").post(new FormBody.Builder().add("account", account)
				.add("passwd", Utils.encode("123456")).build()).build()).execute().close();
		User u = BackendStandIn.user(account);
		long t = System.currentTimeMillis() / 1000;
		client.newCall(new Request.Builder().url(BASE + path + "?privateSign=" + Utils.encode(path + "/" + t + "/" + u.secretKey)
				+ "&t=" + t + "&uid=" + u.id + "&" + params).build()).execute().close();
	}

	/** A post by the account; each media is "type url". */
	static void post(String account, String content, String... medias) throws Exception {
		String json = "";
		for (String m : medias) {
			json += (json.isEmpty() ? "" : ",") + "{\"type\":" + m.charAt(0) + ",\"url\":\"" + BASE + "files/" + m.substring(2) + "\"}";
		}
		act(account, "beautyZone/publish", "writerId=" + BackendStandIn.user(account).id + "&content=" + content
				+ "&medias=" + URLEncoder.encode("[" + json + "]", "UTF-8"));
	}

	static MainActivity tab(String account, int tab) throws Exception {
		registerAccount(account, "123456");
		MainActivity main = logIn(account, "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(tab)).performClick();
		advance(100);
		return main;
	}

	/** The group tab's feed behind the given radio (0 following, 1 experts, 2 all), once loaded. */
	static ListView feed(MainActivity main, int radio, final int rows) {
		((RadioGroup) main.findViewById(R.id.rg_group_artical)).getChildAt(radio).performClick();
		advance(100);
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.vp_group_circle);
		final ListView list = ((PullToRefreshListView) pages.getChildAt(radio).findViewById(R.id.lv_group_focus)).getRefreshableView();
		waitUntil(rows + " rows", () -> count(list) == rows);
		return list;
	}

	static Adapter rows(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static int count(AdapterView<?> list) {
		return list.getAdapter() == null ? -1 : rows(list).getCount();
	}

	static View row(AdapterView<?> list, int i) {
		return rows(list).getView(i, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the item of the latest action sheet with the given text. */
	static void pick(String item) {
		ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((Button) items.getChildAt(i)).getText().toString().equals(item)) {
				items.getChildAt(i).performClick();
			}
		}
	}

	/** The pencil of the group tab's title bar opens the action sheet; returns what the item starts. */
	static Intent pencil(MainActivity main, String item) {
		for (View v : main.getWindow().getDecorView().findViewById(R.id.view_pager).getTouchables()) {
			if (v.getId() == R.id.iv_pencil_article) {
				v.performClick();
			}
		}
		pick(item);
		return shadowOf(main).getNextStartedActivity();
	}

	static void comment(View row, int id, String text) {
		row.findViewById(id).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_input_info)).setText(text);
		d.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void browsesFeedsAndActsOnAPost() throws Exception {
		post("13800000002", "护理心得", "0 a.png");
		post("13800000001", "按摩视频", "0 t.png", "1 v.mp4");
		registerAccount("13900001001", "123456");
		post("13900001001", "我的第一条");
		MainActivity main = logIn("13900001001", "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(3)).performClick();
		advance(100);
		assertEquals("我的第一条", text(row(feed(main, 0, 1), 0), R.id.tv_text_detail));
		final ListView all = feed(main, 2, 3);
		int me = BackendStandIn.user("13900001001").id;

		View photo = row(all, 2);
		assertEquals("小王", text(photo, R.id.tv_user_name));
		photo.findViewById(R.id.ll_good).performClick();
		waitUntil("a like", () -> text(row(all, 2), R.id.tv_good).equals("1"));
		comment(photo, R.id.ll_comment, "好看");
		waitUntil("a comment", () -> text(row(all, 2), R.id.tv_comm).equals("1"));
		comment(((ViewGroup) row(all, 2).findViewById(R.id.ll_comment_list)).getChildAt(0), R.id.tv_comm_content, "谢谢");
		waitUntil("a reply", () -> text(row(all, 2), R.id.tv_comm).equals("2"));
		assertEquals("13900001001回复自己：谢谢", text(((ViewGroup) row(all, 2).findViewById(R.id.ll_comment_list)).getChildAt(1), R.id.tv_comm_content));
		assertEquals(BackendStandIn.comments().get(0).id, BackendStandIn.comments().get(1).replyto);
		final View follow = photo.findViewById(R.id.tv_add_focus);
		follow.performClick();
		waitUntil("a follow", () -> ((TextView) follow).getText().toString().equals("已关注"));
		assertTrue(BackendStandIn.follows().stream().anyMatch(f -> f[0] == me && f[1] == 2));
		photo.findViewById(R.id.video_img).performClick();
		assertEquals(BASE + "files/a.png", shadowOf(main).getNextStartedActivity().getStringArrayListExtra("medias").get(0));
		photo.findViewById(R.id.iv_user_head).performClick();
		assertEquals(2, next(main, ActAccountInfo.class).getIntent().getIntExtra("userId", 0));

		View video = row(all, 1);
		video.findViewById(R.id.video_play).performClick();
		assertEquals(View.VISIBLE, video.findViewById(R.id.vv_paly).getVisibility());
		// only one's own post can be deleted
		assertEquals(View.GONE, video.findViewById(R.id.tv_delete).getVisibility());
		row(all, 0).findViewById(R.id.tv_delete).performClick();
		waitForToast("删除成功");
		assertEquals(2, rows(all).getCount());
		assertTrue(BackendStandIn.posts().stream().noneMatch(p -> p.writerId == me));
	}

	@Test
	public void feedPagesAndRefreshes() throws Exception {
		for (int i = 0; i < 21; i++) {
			post("13800000002", "第" + i + "条");
		}
		final ListView list = feed(tab("13900001005", 3), 1, 20);
		PullToRefreshListView pull = (PullToRefreshListView) list.getParent();
		pull.onPulled(false);
		waitUntil("the next page", () -> rows(list).getCount() == 21);
		assertEquals("第0条", text(row(list, 20), R.id.tv_text_detail));
		pull.onPulled(false);
		waitForToast("没有更多数据");
		post("13800000003", "新的一条");
		pull.onPulled(true);
		waitUntil("the first page again", () -> text(row(list, 0), R.id.tv_text_detail).equals("新的一条"));
		assertEquals(20, rows(list).getCount());
	}

	@Test
	public void postsPhotosFromTheAlbum() throws Exception {
		final MatrixCursor album = new MatrixCursor(new String[] { "_id", "bucket_id", "bucket_display_name", "_data" });
		for (int i = 0; i < 10; i++) {
			File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png");
			FileOutputStream out = new FileOutputStream(f);
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			album.addRow(new Object[] { i, 7, "Camera", f.getPath() });
		}
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return album; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		MainActivity main = tab("13900001002", 3);
		ActivityController<ReleaseArtical> page = Robolectric.buildActivity(ReleaseArtical.class, pencil(main, "照片")).setup();
		ReleaseArtical release = page.get();
		click(release, R.id.btn_post_Zone);
		assertEquals("请输入圈文或者选择图片发布", latestToast());

		final AdapterView<?> grid = (AdapterView<?>) release.findViewById(R.id.noScrollgridview);
		grid.performItemClick(row(grid, 0), 0, 0);
		pick("从相册中选取");
		CategoryPicActivity buckets = next(release, CategoryPicActivity.class);
		AdapterView<?> bucketGrid = (AdapterView<?>) buckets.findViewById(R.id.gridview);
		bucketGrid.performItemClick(row(bucketGrid, 0), 0, 0);
		ImageGridActivity images = next(buckets, ImageGridActivity.class);
		AdapterView<?> imageGrid = (AdapterView<?>) images.findViewById(R.id.gridview);
		for (int i = 0; i < 10; i++) {
			row(imageGrid, i).findViewById(R.id.image).performClick();
		}
		advance(100);
		assertEquals("最多选择9张图片", latestToast());
		click(images, R.id.bt);
		page.pause().stop().restart().start().resume();
		waitUntil("9 pictures", () -> grid.getAdapter().getCount() == 10);
		assertEquals(View.GONE, row(grid, 9).findViewById(R.id.item_grida_image).getVisibility());

		grid.performItemClick(row(grid, 0), 0, 0);
		Activity preview = next(release, PhotoActivity.class);
		click(preview, R.id.photo_bt_del);
		click(preview, R.id.photo_bt_enter);
		page.pause().stop().restart().start().resume();
		advance(100);
		assertEquals(9, grid.getAdapter().getCount());
		type(release, R.id.et_new_pwd_again, "新作品 & 心得");
		click(release, R.id.btn_post_Zone);
		waitForToast("发布圈文成功");
		Post post = BackendStandIn.posts().get(0);
		assertEquals("新作品 & 心得", post.content);
		assertEquals(8, post.medias.size());
		assertEquals("新作品 & 心得", text(row(feed(main, 0, 1), 0), R.id.tv_text_detail));
	}

	@Test
	public void postsARecordedVideo() throws Exception {
		MainActivity main = tab("13900001003", 3);
		assertEquals(ActivityRecordVideo.class.getName(), pencil(main, "小视频").getComponent().getClassName());
		// what the recorder hands on: its mp4, of which MediaMetadataRetriever gives a frame
		String mp4 = new File(main.getCacheDir(), "recording1.mp4").getPath();
		new FileOutputStream(mp4).close();
		ShadowMediaMetadataRetriever.addMetadata(mp4, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(mp4, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(mp4, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		ShadowMediaMetadataRetriever.addFrame(mp4, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		ReleaseArtical release = Robolectric.buildActivity(ReleaseArtical.class, new Intent(main, ReleaseArtical.class)
				.putExtra("filePath", mp4).putExtra("videoMode", true)).setup().get();
		assertEquals(View.VISIBLE, release.findViewById(R.id.fl_video).getVisibility());
		type(release, R.id.et_new_pwd_again, "小视频");
		click(release, R.id.btn_post_Zone);
		waitForToast("发布圈文成功");
		Post post = BackendStandIn.posts().get(0);
		assertEquals(2, post.medias.size());
		assertTrue(post.medias.stream().anyMatch(m -> m.type == 1 && m.url.endsWith(".mp4")));
		assertTrue(post.medias.stream().anyMatch(m -> m.type == 0 && m.url.endsWith(".jpg")));
		assertEquals(1, BackendStandIn.posts().size());
	}

	@Test
	public void signsUpForEvents() throws Exception {
		MainActivity main = tab("13900001004", 3);
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.group_indictor)).getChildAt(0)).getChildAt(1).performClick();
		advance(100);
		final ListView list = ((PullToRefreshListView) main.findViewById(R.id.ptr_list)).getRefreshableView();
		waitUntil("events", () -> count(list) == 2);
		assertEquals("已结束", text(row(list, 0), R.id.btn_sign_up));
		View open = row(list, 1);
		assertEquals("春日美妆沙龙", text(open, R.id.sport_title));
		open.findViewById(R.id.btn_sign_up).performClick();
		waitForToast("报名成功");
		assertEquals("" + BackendStandIn.user("13900001004").id, BackendStandIn.applications().get(0).get("applier.id"));
		open.findViewById(R.id.btn_sign_up).performClick();
		waitForToast("您已经报过名了");

		open.findViewById(R.id.iv_sports_pic).performClick();
		final SportsDetail detail = next(main, SportsDetail.class);
		waitUntil("the detail", () -> text(detail.flContent, R.id.tv_sign_up_num).equals("13"));
		assertEquals("春日美妆沙龙", text(detail.flContent, R.id.sport_title));
		final int toasts = ShadowToast.shownToastCount();
		click(detail, R.id.btn_sign_up);
		waitUntil("the answer", () -> ShadowToast.shownToastCount() > toasts);
		assertEquals("您已经报过名了", latestToast());
	}

	@Test
	public void listsAndDeletesMyPosts() throws Exception {
		registerAccount("13900001006", "123456");
		post("13900001006", "旧的");
		post("13900001006", "新的", "0 n.png");
		post("13800000002", "别人的");
		final MainActivity main = logIn("13900001006", "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(4)).performClick();
		final Intent[] started = new Intent[1];
		waitUntil("my posts", () -> {
			click(main, R.id.rl_group);
			return (started[0] = shadowOf(main).getNextStartedActivity()) != null;
		});
		MyGroupAct mine = Robolectric.buildActivity(MyGroupAct.class, started[0]).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.lv_my_group);
		waitUntil("2 posts", () -> count(list) == 2);
		assertEquals("新的", text(row(list, 0), R.id.tv_text_detail));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_add_focus).getVisibility());
		row(list, 0).findViewById(R.id.tv_delete).performClick();
		waitForToast("删除成功");
		assertEquals("旧的", text(row(list, 0), R.id.tv_text_detail));
		assertEquals(2, BackendStandIn.posts().size());
	}
}
