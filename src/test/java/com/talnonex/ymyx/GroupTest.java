package com.talnonex.ymyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.activity.MainActivity;
import com.talnonex.ymyx.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.BackendStandIn;
import standin.Data.User;

public class GroupTest extends AppTestBase {

	static final String FILES = BASE + "files/";

	/** A signed request as the given user, the way RequestSigner makes it. */
	static String act(String account, String path, String params) throws Exception {
		OkHttpClient client = new OkHttpClient();
		client.newCall(new Request.Builder().url(BASE + "user/login").post(new FormBody.Builder().add("account", account)
				.add("passwd", Utils.encode("123456")).build()).build()).execute().close();
		User u = BackendStandIn.user(account);
		long t = System.currentTimeMillis() / 1000;
		return client.newCall(new Request.Builder().url(BASE + path + "?privateSign=" + Utils.encode(path + "/" + t + "/" + u.secretKey)
				+ "&t=" + t + "&uid=" + u.id + "&" + params).build()).execute().body().string();
	}

	static String post(String account, String content, String medias) throws Exception {
		return act(account, "beautyZone/publish", "writerId=" + BackendStandIn.user(account).id + "&content=" + content
				+ "&medias=" + java.net.URLEncoder.encode(medias, "UTF-8"));
	}

	static ListView feed(MainActivity main, int radio) {
		RadioGroup g = (RadioGroup) main.findViewById(R.id.rg_group_artical);
		((RadioButton) g.getChildAt(radio)).performClick();
		advance(100);
		ViewGroup vp = (ViewGroup) main.findViewById(R.id.vp_group_circle);
		return ((PullToRefreshListView) vp.getChildAt(radio).findViewById(R.id.lv_group_focus)).getRefreshableView();
	}

	@Test
	public void explore() throws Exception {
		System.out.println("POST " + post("13800000002", "护理心得", "[{\"type\":0,\"url\":\"" + FILES + "a.png\"}]"));
		System.out.println("POST " + post("13800000001", "视频", "[{\"type\":0,\"url\":\"" + FILES + "t.png\"},{\"type\":1,\"url\":\"" + FILES + "v.mp4\"}]"));
		registerAccount("13900001001", "123456");
		System.out.println("POST " + post("13900001001", "我的", "[]"));
		final MainActivity main = logIn("13900001001", "123456");
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_group);
		((RadioButton) tabs.getChildAt(3)).performClick();
		advance(100);
		final ListView lv = feed(main, 0);
		waitUntil("feed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		System.out.println("EXPLORE type2 " + lv.getAdapter().getCount() + " h " + lv.getHeight() + " ch " + lv.getChildCount());
		final ListView all = feed(main, 2);
		waitUntil("feed all", () -> all.getAdapter() != null && all.getAdapter().getCount() > 1);
		System.out.println("EXPLORE all " + all.getAdapter().getCount() + " hdr " + all.getHeaderViewsCount() + " " + all.getAdapter().getClass());
		final android.widget.Adapter ad = ((android.widget.HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			View r = ad.getView(i, null, all);
			System.out.println("EXPLORE row " + i + " " + ((TextView) r.findViewById(R.id.tv_user_name)).getText() + " " + ((TextView) r.findViewById(R.id.tv_text_detail)).getText() + " del " + r.findViewById(R.id.tv_delete).getVisibility() + " focus " + ((TextView) r.findViewById(R.id.tv_add_focus)).getText());
		}
		View r = ad.getView(1, null, all);
		r.findViewById(R.id.ll_good).performClick();
		waitUntil("liked", () -> "1".equals(((TextView) ad.getView(1, null, all).findViewById(R.id.tv_good)).getText().toString()));
		System.out.println("EXPLORE like toast " + latestToast());
		r.findViewById(R.id.ll_comment).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("EXPLORE dialog " + d + " " + d.isShowing());
		((android.widget.EditText) d.findViewById(R.id.et_input_info)).setText("好看");
		d.findViewById(R.id.btn_ok).performClick();
		waitUntil("commented", () -> BackendStandIn.comments().size() == 1);
		advance(100);
		r = ad.getView(1, null, all);
		TextView c = (TextView) ((ViewGroup) r.findViewById(R.id.ll_comment_list)).getChildAt(0).findViewById(R.id.tv_comm_content);
		System.out.println("EXPLORE comment " + c.getText() + " " + ((TextView) r.findViewById(R.id.tv_comm)).getText());
		c.performClick();
		d = ShadowDialog.getLatestDialog();
		((android.widget.EditText) d.findViewById(R.id.et_input_info)).setText("谢谢");
		d.findViewById(R.id.btn_ok).performClick();
		waitUntil("replied", () -> BackendStandIn.comments().size() == 2);
		advance(100);
		r = ad.getView(1, null, all);
		System.out.println("EXPLORE reply " + ((TextView) ((ViewGroup) r.findViewById(R.id.ll_comment_list)).getChildAt(1).findViewById(R.id.tv_comm_content)).getText() + " replyto " + BackendStandIn.comments().get(1).replyto);
		r.findViewById(R.id.tv_add_focus).performClick();
		final View rr = r;
		waitUntil("followed", () -> "已关注".equals(((TextView) rr.findViewById(R.id.tv_add_focus)).getText().toString()));
		System.out.println("EXPLORE follows " + BackendStandIn.follows().size() + " toast " + latestToast());
		ad.getView(2, null, all).findViewById(R.id.video_img).performClick();
		System.out.println("EXPLORE photo " + org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
		r.findViewById(R.id.iv_user_head).performClick();
		System.out.println("EXPLORE head " + org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
		View v = ad.getView(1, null, all);
		v.findViewById(R.id.video_play).performClick();
		System.out.println("EXPLORE video " + v.findViewById(R.id.vv_paly).getVisibility() + " " + v.findViewById(R.id.ll_loading).getVisibility());
		View mine = ad.getView(0, null, all);
		mine.findViewById(R.id.tv_delete).performClick();
		waitUntil("deleted", () -> BackendStandIn.posts().size() == 2);
		advance(100);
		System.out.println("EXPLORE deleted " + ad.getCount() + " toast " + latestToast());
	}

	static View visible(View root, int id) {
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = visible(((ViewGroup) root).getChildAt(i), id);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Taps the item of the latest AlertView with the given text. */
	static void pick(String text) {
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		items = (ViewGroup) items.getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i) instanceof Button && ((Button) items.getChildAt(i)).getText().toString().equals(text)) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	@Test
	public void explorePost() throws Exception {
		final android.database.MatrixCursor album = new android.database.MatrixCursor(new String[] { "_id", "bucket_id", "bucket_display_name", "_data" });
		java.io.File dir = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "dcim");
		dir.mkdirs();
		for (int i = 0; i < 10; i++) {
			java.io.File f = new java.io.File(dir, "p" + i + ".png");
			java.io.FileOutputStream o = new java.io.FileOutputStream(f);
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
			o.close();
			album.addRow(new Object[] { i, 7, "Camera", f.getPath() });
		}
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
			public boolean onCreate() { return true; }
			public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return album; }
			public String getType(android.net.Uri u) { return null; }
			public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
			public int delete(android.net.Uri u, String s, String[] a) { return 0; }
			public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
		});
		registerAccount("13900001002", "123456");
		final MainActivity main = logIn("13900001002", "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(3)).performClick();
		advance(100);
		visible(main.getWindow().getDecorView(), R.id.iv_pencil_article).performClick();
		pick("照片");
		android.content.Intent in = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
		org.robolectric.android.controller.ActivityController<com.talnonex.ymyx.activity.ReleaseArtical> ctl = org.robolectric.Robolectric.buildActivity(com.talnonex.ymyx.activity.ReleaseArtical.class, in).setup();
		final com.talnonex.ymyx.activity.ReleaseArtical rel = ctl.get();
		click(rel, R.id.btn_post_Zone);
		System.out.println("EXPLORE empty " + latestToast());
		final android.widget.GridView grid = (android.widget.GridView) rel.findViewById(R.id.noScrollgridview);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		pick("从相册中选取");
		com.talnonex.ymyx.activity.CategoryPicActivity cat = next(rel, com.talnonex.ymyx.activity.CategoryPicActivity.class);
		android.widget.GridView bg = (android.widget.GridView) cat.findViewById(R.id.gridview);
		System.out.println("EXPLORE buckets " + bg.getAdapter().getCount());
		bg.performItemClick(bg.getAdapter().getView(0, null, bg), 0, 0);
		com.talnonex.ymyx.activity.ImageGridActivity ig = next(cat, com.talnonex.ymyx.activity.ImageGridActivity.class);
		android.widget.GridView ggrid = (android.widget.GridView) ig.findViewById(R.id.gridview);
		for (int i = 0; i < 10; i++) {
			ggrid.getAdapter().getView(i, null, ggrid).findViewById(R.id.image).performClick();
		}
		advance(100);
		System.out.println("EXPLORE limit " + latestToast() + " bt " + ((Button) ig.findViewById(R.id.bt)).getText());
		click(ig, R.id.bt);
		System.out.println("EXPLORE drr " + com.talnonex.ymyx.utils.Bimp.drr.size() + " finishing " + ig.isFinishing());
		ctl.pause().stop().restart().start().resume();
		waitUntil("9 pictures", () -> grid.getAdapter().getCount() == 10);
		System.out.println("EXPLORE grid " + grid.getAdapter().getCount() + " add " + grid.getAdapter().getView(9, null, grid).findViewById(R.id.item_grida_image).getVisibility());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		android.app.Activity ph = next(rel, com.talnonex.ymyx.activity.PhotoActivity.class);
		click(ph, R.id.photo_bt_del);
		click(ph, R.id.photo_bt_enter);
		System.out.println("EXPLORE photo finished " + ph.isFinishing() + " drr " + com.talnonex.ymyx.utils.Bimp.drr.size());
		ctl.pause().stop().restart().start().resume();
		advance(500);
		waitUntil("8 pictures", () -> grid.getAdapter().getCount() == 9);
		type(rel, R.id.et_new_pwd_again, "新作品 & 心得");
		click(rel, R.id.btn_post_Zone);
		waitUntil("published", () -> BackendStandIn.posts().size() == 1);
		advance(100);
		System.out.println("EXPLORE post " + BackendStandIn.posts().get(0).content + " medias " + BackendStandIn.posts().get(0).medias.size() + " toast " + latestToast());
		final ListView lv = feed(main, 0);
		waitUntil("feed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		System.out.println("EXPLORE feed " + lv.getAdapter().getCount());
	}

	@Test
	public void exploreVideo() throws Exception {
		java.io.File dir = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
		java.io.File mp4 = new java.io.File(dir, "clip.mp4");
		java.nio.file.Files.write(mp4.toPath(), "video".getBytes());
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 1000000, android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888));
		registerAccount("13900001003", "123456");
		final MainActivity main = logIn("13900001003", "123456");
		android.content.Intent in = new android.content.Intent(main, com.talnonex.ymyx.activity.ReleaseArtical.class).putExtra("filePath", mp4.getPath()).putExtra("videoMode", true);
		final com.talnonex.ymyx.activity.ReleaseArtical rel = org.robolectric.Robolectric.buildActivity(com.talnonex.ymyx.activity.ReleaseArtical.class, in).setup().get();
		System.out.println("EXPLORE video toast " + latestToast() + " frame " + rel.findViewById(R.id.fl_video).getVisibility());
		type(rel, R.id.et_new_pwd_again, "小视频");
		click(rel, R.id.btn_post_Zone);
		waitUntil("published", () -> BackendStandIn.posts().size() >= 1);
		Thread.sleep(1000);
		advance(1000);
		System.out.println("EXPLORE posts " + BackendStandIn.posts().size() + " medias " + BackendStandIn.posts().get(0).medias.size() + " " + BackendStandIn.posts().get(0).medias.get(1).url + " toast " + latestToast());
	}

	@Test
	public void exploreEvents() throws Exception {
		registerAccount("13900001004", "123456");
		final MainActivity main = logIn("13900001004", "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(3)).performClick();
		advance(100);
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.group_indictor)).getChildAt(0);
		System.out.println("EXPLORE tabs " + strip.getChildCount() + " " + ((TextView) strip.getChildAt(1)).getText());
		strip.getChildAt(1).performClick();
		advance(100);
		final ListView lv = ((PullToRefreshListView) main.findViewById(R.id.ptr_list)).getRefreshableView();
		waitUntil("events", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		final android.widget.Adapter ad = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			View r = ad.getView(i, null, lv);
			System.out.println("EXPLORE ev " + ((TextView) r.findViewById(R.id.sport_title)).getText() + " " + ((TextView) r.findViewById(R.id.btn_sign_up)).getText() + " " + ((TextView) r.findViewById(R.id.tv_sign_up_num)).getText());
		}
		View r = ad.getView(1, null, lv);
		r.findViewById(R.id.btn_sign_up).performClick();
		waitForToast("报名成功");
		r.findViewById(R.id.btn_sign_up).performClick();
		waitForToast("您已经报过名了");
		System.out.println("EXPLORE apps " + BackendStandIn.applications());
		ad.getView(0, null, lv).findViewById(R.id.btn_sign_up).performClick();
		advance(100);
		System.out.println("EXPLORE ended toast " + latestToast());
		((PullToRefreshListView) main.findViewById(R.id.ptr_list)).onPulled(false);
		advance(500); Thread.sleep(500); advance(500);
		System.out.println("EXPLORE more " + ad.getCount() + " toast " + latestToast());
		((PullToRefreshListView) main.findViewById(R.id.ptr_list)).onPulled(true);
		advance(500); Thread.sleep(500); advance(500);
		System.out.println("EXPLORE refresh " + ad.getCount() + " " + ((TextView) ad.getView(1, null, lv).findViewById(R.id.tv_sign_up_num)).getText());
		ad.getView(1, null, lv).findViewById(R.id.iv_sports_pic).performClick();
		final com.talnonex.ymyx.activity.SportsDetail d = next(main, com.talnonex.ymyx.activity.SportsDetail.class);
		waitUntil("detail", () -> ((TextView) d.findViewById(R.id.sport_title)).getText().length() > 0);
		System.out.println("EXPLORE detail " + ((TextView) d.findViewById(R.id.sport_title)).getText() + " " + ((TextView) d.findViewById(R.id.tv_sign_up_num)).getText() + " " + ((TextView) d.findViewById(R.id.btn_sign_up)).getText());
		click(d, R.id.btn_sign_up);
		waitUntil("toast", () -> "您已经报过名了".equals(latestToast()));
	}

	@Test
	public void explorePaging() throws Exception {
		for (int i = 0; i < 21; i++) {
			post("13800000002", "p" + i, "[]");
		}
		registerAccount("13900001005", "123456");
		final MainActivity main = logIn("13900001005", "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(3)).performClick();
		advance(100);
		final ListView lv = feed(main, 1);
		waitUntil("feed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		System.out.println("EXPLORE page1 " + lv.getAdapter().getCount());
		PullToRefreshListView p = (PullToRefreshListView) lv.getParent();
		p.onPulled(false);
		waitUntil("page2", () -> lv.getAdapter().getCount() == 22);
		p.onPulled(false);
		waitForToast("没有更多数据");
		post("13800000003", "new", "[]");
		p.onPulled(true);
		waitUntil("refresh", () -> lv.getAdapter().getCount() == 21);
		System.out.println("EXPLORE refreshed " + lv.getAdapter().getCount());
	}
}
