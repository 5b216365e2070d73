package com.talnonex.ymyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.activity.*;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.Utils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.BackendStandIn;
import standin.Data.User;

/** The profile jobs: the me tab, editing the profile, applications, account settings, other users. */
public class ProfileTest extends AppTestBase {

	static View meTab(MainActivity main) {
		((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(4).performClick();
		advance(100);
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":4").getView();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static void waitText(final View v, final String text) {
		waitUntil(text, () -> text.equals(text(v)));
	}

	static User user(String account) {
		return BackendStandIn.user(account);
	}

	/** Like next(), but hands back the controller, so that the test can end the activity. */
	static <T extends Activity> ActivityController<T> open(final Activity from, Class<T> type) {
		final Intent[] started = new Intent[1];
		waitUntil(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup();
	}

	/** Types into the edit dialog just shown and presses its OK button. */
	static void dialogInput(String value) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_input_info)).setText(value);
		d.findViewById(R.id.btn_ok).performClick();
	}

	/** Presses a button of the dialog just shown, after tapping the given children of its list. */
	static void dialogPress(int button, int list, int... children) {
		Dialog d = ShadowDialog.getLatestDialog();
		for (int child : children) {
			((ViewGroup) d.findViewById(list)).getChildAt(child).performClick();
		}
		d.findViewById(button).performClick();
	}

	/** Answers the image picker the activity started with a small image file. */
	static void pickImage(Activity a) throws Exception {
		File f = new File(a.getFilesDir(), System.nanoTime() + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/** Lets a second of replies arrive. */
	static void settle() {
		final long end = System.currentTimeMillis() + 1000;
		waitUntil("a second", () -> System.currentTimeMillis() > end);
	}

	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void meTabShowsProfile() throws Exception {
		MainActivity main = logIn("13800000002", "123456");
		View me = meTab(main);
		waitText(me.findViewById(R.id.tv_user_name), "小王");
		assertEquals("用心做好每一次护理", text(me.findViewById(R.id.tv_person_sign)));
		assertEquals("￥ 0.0", text(me.findViewById(R.id.tv_how_Much)));
		me.findViewById(R.id.iv_back).performClick();
		assertTrue(((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(3).getId()
				== ((RadioGroup) main.findViewById(R.id.rg_group)).getCheckedRadioButtonId());

		me = meTab(logIn("13800000001", "123456"));
		waitText(me.findViewById(R.id.tv_user_name), "李明");
		assertEquals("(皮肤科主治医师)", text(me.findViewById(R.id.tv_user_title)));
		assertEquals(View.GONE, me.findViewById(R.id.rl_auth_doc).getVisibility());
	}

	@Test
	public void editBasicInfoShowsOnMeTab() throws Exception {
		MainActivity main = newCustomer("13800138001");
		View me = meTab(main);
		waitText(me.findViewById(R.id.tv_user_name), "13800138001");
		me.findViewById(R.id.iv_me_head).performClick();
		ActivityController<ActUpdateUserInfo> c = open(main, ActUpdateUserInfo.class);
		ActUpdateUserInfo info = c.get();
		waitText(info.findViewById(R.id.tv_info_account), "13800138001");
		click(info, R.id.rl_nick_name);
		dialogInput("小美");
		waitText(info.findViewById(R.id.tv_nick_name), "小美");
		click(info, R.id.rl_sign);
		dialogInput("爱美之心");
		waitText(info.findViewById(R.id.tv_sign), "爱美之心");
		click(info, R.id.rl_gender);
		dialogPress(R.id.btn_ok, R.id.rg_gender, 1);
		waitText(info.findViewById(R.id.tv_gender), "女");
		click(info, R.id.rl_head_icon);
		pickImage(info);
		waitUntil("portrait", () -> user("13800138001").portrait.startsWith(BASE + "files/"));
		assertEquals("女", user("13800138001").gender);
		// the portrait saved is the upload's own URL, which serves the picture back
		assertTrue(new OkHttpClient().newCall(new Request.Builder().url(user("13800138001").portrait).build())
				.execute().body().bytes().length > 0);

		c.pause().stop().destroy();
		waitText(me.findViewById(R.id.tv_user_name), "小美");
		assertEquals("爱美之心", text(me.findViewById(R.id.tv_person_sign)));
	}

	@Test
	public void technicianEditsProfessionalInfo() throws Exception {
		MainActivity main = logIn("13800000002", "123456");
		View me = meTab(main);
		waitText(me.findViewById(R.id.tv_user_name), "小王");
		me.findViewById(R.id.iv_me_head).performClick();
		ActUpdateUserInfo info = next(main, ActUpdateUserInfo.class);
		waitText(info.findViewById(R.id.tv_nick_name), "小王");
		click(info, R.id.btn_go_main);
		ActUpdateDocInfo doc = next(info, ActUpdateDocInfo.class);
		click(doc, R.id.rl_introduce);
		dialogInput("十年美容经验");
		waitText(doc.findViewById(R.id.tv_introduce), "十年美容经验");
		click(doc, R.id.rl_ser_category);
		dialogPress(R.id.btn_OK_service, R.id.ll_service, 1, 2);
		final ViewGroup cats = (ViewGroup) doc.findViewById(R.id.ll_category);
		waitUntil("two services", () -> cats.getChildCount() == 2);
		assertEquals(List.of(2, 3), user("13800000002").serviceCategoryList);
		assertEquals("十年美容经验", user("13800000002").introduction);

		final ViewGroup areas = (ViewGroup) doc.findViewById(R.id.ll_area);
		click(doc, R.id.add_serve_area);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitUntil("third area", () -> areas.getChildCount() == 3);
		assertEquals(List.of("518051", "518048", "100010"), user("13800000002").areas);
		areas.getChildAt(2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
		waitUntil("area removed", () -> areas.getChildCount() == 2);
		assertEquals(List.of("518051", "518048", ""), user("13800000002").areas);
	}

	@Test
	public void changeBackground() throws Exception {
		MainActivity main = newCustomer("13800138002");
		View me = meTab(main);
		waitText(me.findViewById(R.id.tv_user_name), "13800138002");
		me.findViewById(R.id.iv_head_bg).performClick();
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		ChangeBgAct bg = next(main, ChangeBgAct.class);
		click(bg, R.id.change_bg);
		pickImage(bg);
		click(bg, R.id.save_bg);
		waitForToast("修改背景成功");
		String url = user("13800138002").bgimg;
		assertTrue(url.startsWith(BASE + "files/") && bg.isFinishing());
		shadowOf(main).receiveResult(request, shadowOf(bg).getResultCode(), shadowOf(bg).getResultIntent());
		me.findViewById(R.id.iv_head_bg).performClick();
		assertEquals(url, next(main, ChangeBgAct.class).getIntent().getStringExtra("bgimg"));
	}

	@Test
	public void applyAsDoctor() throws Exception {
		View me = meTab(newCustomer("13800138003"));
		waitText(me.findViewById(R.id.tv_user_name), "13800138003");
		me.findViewById(R.id.rl_auth_doc).performClick();
		AuthorityDocAct doc = next((Activity) me.getContext(), AuthorityDocAct.class);
		type(doc, R.id.auth_doc_name, "赵敏");
		type(doc, R.id.auth_doc_card, "440301199001011234");
		type(doc, R.id.doc_card_ID, "110440300000123");
		click(doc, R.id.ll_select_card);
		pickImage(doc);
		click(doc, R.id.btn_post_checking);
		assertEquals("医师证件图片不能为空", latestToast());
		click(doc, R.id.ll_select_license);
		pickImage(doc);
		click(doc, R.id.btn_post_checking);
		waitForToast("提交成功，请等待审核");
		Map<String, String> sub = BackendStandIn.submissions().get(0);
		assertEquals("doctor 赵敏 13800138003", sub.get("kind") + " " + sub.get("realName") + " " + sub.get("account"));
		assertTrue(sub.get("idCardPicUrl").startsWith(BASE + "files/") && sub.get("licensePicUrl").startsWith(BASE + "files/"));
		assertTrue(doc.isFinishing());
	}

	@Test
	public void applyAsTechnician() throws Exception {
		View me = meTab(newCustomer("13800138004"));
		waitText(me.findViewById(R.id.tv_user_name), "13800138004");
		me.findViewById(R.id.rl_auth_teach).performClick();
		ActAuthTeachnician t = next((Activity) me.getContext(), ActAuthTeachnician.class);
		type(t, R.id.auth_doc_name, "孙丽");
		type(t, R.id.service_address, "深圳市福田区1号");
		((RadioGroup) t.findViewById(R.id.rg_gender)).getChildAt(1).performClick();
		click(t, R.id.ll_select_license);
		pickImage(t);
		click(t, R.id.tv_add_hint);
		dialogPress(R.id.btn_OK_service, R.id.ll_service, 2);
		click(t, R.id.btn_post_checking);
		assertEquals("美容师的服务区域范围不能为空", latestToast());
		click(t, R.id.add_serve_area);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		click(t, R.id.btn_post_checking);
		waitForToast("提交成功，请等待审核");
		Map<String, String> sub = BackendStandIn.submissions().get(0);
		assertEquals("technician 孙丽 女 [3] 100010", sub.get("kind") + " " + sub.get("realName") + " " + sub.get("gender")
				+ " " + sub.get("serviceCategoryList") + " " + sub.get("zipcode1"));
		assertTrue(sub.get("licensePicUrl").startsWith(BASE + "files/") && t.isFinishing());
	}

	@Test
	public void changePasswordThenLogOut() throws Exception {
		MainActivity main = newCustomer("13800138005");
		meTab(main).findViewById(R.id.rl_acc_setting).performClick();
		AccountSetting set = next(main, AccountSetting.class);
		assertEquals("13800138005", text(set.findViewById(R.id.tv_account)));
		type(set, R.id.et_old_pwd, "secret1");
		type(set, R.id.et_new_pwd, "secret2");
		type(set, R.id.et_new_pwd_again, "secret2");
		click(set, R.id.btn_change_pwd);
		waitForToast("修改成功");
		assertEquals(Utils.encode("secret2"), user("13800138005").passwd);
		click(set, R.id.btn_logout);
		next(set, LoginActivity.class);
		assertTrue(main.isFinishing() && new UserDao(set).getLoginState().isEmpty());
		logIn("13800138005", "secret2");
	}

	@Test
	public void clearCacheAndDownloadUpdate() throws Exception {
		MainActivity main = newCustomer("13800138006");
		new FileOutputStream(new File(main.getCacheDir(), "c.bin")).close();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// any bytes stand for the new package; they are not signed like the app, so it is refused
		BackendStandIn.setVersion(2, "修复问题", BASE + "download/andriodVersion");
		meTab(main).findViewById(R.id.rl_acc_setting).performClick();
		AccountSetting set = next(main, AccountSetting.class);
		assertFalse(text(set.findViewById(R.id.tv_cache)).equals("0B"));
		click(set, R.id.rl_cache);
		assertEquals("0B", text(set.findViewById(R.id.tv_cache)));
		click(set, R.id.rl_versions);
		waitUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		waitForToast("安装包校验失败");
		assertEquals("100.0%", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_loading)));
	}

	@Test
	public void otherUsersPages() throws Exception {
		MainActivity main = newCustomer("13800138007");
		((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(2).performClick();
		final android.widget.GridView techs = (android.widget.GridView) main.findViewById(R.id.gv_service);
		waitUntil("technicians", () -> techs.getAdapter() != null && techs.getAdapter().getCount() > 0);
		techs.performItemClick(null, 0, 0);
		ActAccountInfo info = next(main, ActAccountInfo.class);
		waitText(info.findViewById(R.id.tv_nick_name), "小王");
		click(info, R.id.tv_add_focus);
		assertEquals(ActAccuseUser.class.getName(), started(info));
		click(info, R.id.btn_go_main);
		final ActTechnicianMainPage page = next(info, ActTechnicianMainPage.class);
		click(page, R.id.tv_add_focus);
		waitText(page.findViewById(R.id.tv_add_focus), "已关注");
		int me = user("13800138007").id;
		assertTrue(BackendStandIn.follows().stream().anyMatch(f -> f[0] == me && f[1] == 2));
		click(page, R.id.pre_order);
		assertEquals(ActServiceList.class.getName(), started(page));
		View tab = meTab(main);
		waitText(tab.findViewById(R.id.tv_focus), "1");
		tab.findViewById(R.id.ll_focus).performClick();
		MyFocusAct focus = next(main, MyFocusAct.class);
		final ListView list = (ListView) focus.findViewById(R.id.list_focus);
		waitUntil("focus row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertEquals(ActAccountInfo.class.getName(), started(focus));
		click(page, R.id.tv_add_focus);
		waitText(page.findViewById(R.id.tv_add_focus), "加关注");
		assertTrue(BackendStandIn.follows().isEmpty());

		// a doctor's page, from the author of a news article
		((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(0).performClick();
		final ListView news = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitUntil("news", () -> news.getAdapter() != null && news.getAdapter().getCount() > 2);
		news.performItemClick(null, 2, 0);
		final ActNewsDetail article = next(main, ActNewsDetail.class);
		waitUntil("author", () -> text(article.findViewById(R.id.tv_author_name)).length() > 0);
		click(article, R.id.tv_author_name);
		ActUserIntroduce intro = next(article, ActUserIntroduce.class);
		waitText(intro.findViewById(R.id.tv_info_name), "李明");
		assertEquals("皮肤科主治医师", text(intro.findViewById(R.id.tv_nick_name)));
		click(intro, R.id.btn_go_to_main);
		assertEquals(ActUserMainInfo.class.getName(), started(intro));
	}

	@Test
	public void passwordChangeChecksComeFirst() throws Exception {
		MainActivity main = newCustomer("13800138008");
		meTab(main).findViewById(R.id.rl_acc_setting).performClick();
		AccountSetting set = next(main, AccountSetting.class);
		String[][] cases = { { "wrong1", "secret2", "secret2", "旧密码输入不正确" },
				{ "secret1", "secret2", "secret3", "新密码前后输入不一致" },
				{ "secret1", "secret1", "secret1", "新旧密码一致，请重新输入" } };
		for (String[] c : cases) {
			type(set, R.id.et_old_pwd, c[0]);
			type(set, R.id.et_new_pwd, c[1]);
			type(set, R.id.et_new_pwd_again, c[2]);
			click(set, R.id.btn_change_pwd);
			settle();
			assertEquals(c[3], latestToast());
		}
		assertEquals(Utils.encode("secret1"), user("13800138008").passwd);
	}

	@Test
	public void invalidNicknameIsRefused() throws Exception {
		MainActivity main = newCustomer("13800138009");
		View me = meTab(main);
		waitText(me.findViewById(R.id.tv_user_name), "13800138009");
		me.findViewById(R.id.iv_me_head).performClick();
		ActUpdateUserInfo info = next(main, ActUpdateUserInfo.class);
		waitText(info.findViewById(R.id.tv_info_account), "13800138009");
		click(info, R.id.rl_nick_name);
		for (String bad : new String[] { "1abc", "a", "abcdefghijk", "_小美" }) {
			dialogInput(bad);
			assertEquals("昵称必须以字母或者汉字开头，总长度为2-10个", latestToast());
		}
		settle();
		assertEquals("13800138009", user("13800138009").nickname);
	}

	@Test
	public void staleLoginAndNoNetwork() throws Exception {
		MainActivity main = newCustomer("13800138010");
		View me = meTab(main);
		waitText(me.findViewById(R.id.tv_user_name), "13800138010");
		me.findViewById(R.id.iv_head_bg).performClick();
		ChangeBgAct bg = next(main, ChangeBgAct.class);
		click(bg, R.id.change_bg);
		pickImage(bg);
		// logged in on another device: the key the app holds is no longer valid
		new OkHttpClient().newCall(new Request.Builder().url(BASE + "user/login?account=13800138010&passwd="
				+ Utils.encode("secret1")).build()).execute().close();
		click(bg, R.id.save_bg);
		waitForToast("请重新登陆...");
		assertFalse(LoadingDialog.isShow() || bg.isFinishing());

		// no network and nothing cached yet: the me tab says so and shows nothing
		main = newCustomer("13800138011");
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		meTab(main);
		waitForToast("网络异常,请检查网络");
	}
}
