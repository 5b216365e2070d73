package com.talnonex.ymyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.activity.MainActivity;
import com.talnonex.ymyx.dao.ZipCodeDao;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.Utils;

import org.junit.Test;
import org.kymjs.kjframe.KJHttp;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.BackendStandIn;

/** The main screen: location zip code, version check, back-twice exit, the error-code rule. */
public class MainScreenTest extends AppTestBase {

	static final String DOCTOR = "13800000001";
	static final String VERSION_URL = BASE + "download/andriodVersion";

	/** The check runs once per process (a static flag) and KJHttp keeps GET replies 5 min. */
	static Field versionChecked(boolean value) throws Exception {
		Field f = MainActivity.class.getDeclaredField("versionChecked");
		f.setAccessible(true);
		f.set(null, value);
		new KJHttp().removeCache(VERSION_URL);
		return f;
	}

	static void pressBack(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void locationFixStoresTheZipCodeOfItsCity() {
		System.setProperty("ymyx.location", "深圳市,南山区");
		try {
			final MainActivity main = logIn(DOCTOR, "123456");
			waitUntil("a stored zip code", () -> new ZipCodeDao(main).hasZipCodes());
			HashMap<String, String> zip = new ZipCodeDao(main).getZipCodeInfo();
			assertEquals("518051", zip.get("zipcode"));
			assertEquals("深圳", zip.get("cityname"));
			assertEquals("南山", zip.get("distname"));
		} finally {
			System.clearProperty("ymyx.location");
		}
	}

	@Test
	public void versionCheckOffersOnlyANewerVersionAndDownloadsIt() throws Exception {
		final Field checked = versionChecked(false);
		logIn(DOCTOR, "123456");
		waitUntil("the version check", () -> checked.getBoolean(null));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// the stand-in holds no package: any path it serves stands for one
		BackendStandIn.setVersion(2, "修复了一些问题", BASE + "download/advPics");
		versionChecked(false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复了一些问题", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("安装包校验失败，请稍后重试");
		File apk = new File(Environment.getExternalStorageDirectory(), "meijitong/meijitong.apk");
		assertEquals("[]", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = logIn(DOCTOR, "123456");
		pressBack(main);
		assertEquals("再按一次退出美即通", latestToast());
		assertFalse(main.isFinishing());
		Thread.sleep(2500);// the flag is reset by a java.util.Timer, on real time
		pressBack(main);
		assertFalse(main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void signRefusedLeadsBackToLoginPoorNetworkOnlyWarns() throws Exception {
		MainActivity main = logIn(DOCTOR, "123456");
		SPUtils.setErrorResult(main, OkHttpUtils.gson, "{\"code\":50100,\"status\":\"error\",\"message\":\"超时\"}");
		assertEquals("当前网络状态较差...", latestToast());
		assertNull(shadowOf(main).peekNextStartedActivity());
		assertFalse(main.isFinishing());
		// logging in on another phone gives the account a new secretKey, so this one's signs fail
		new OkHttpClient().newCall(new Request.Builder().url(BASE + "user/login?account=" + DOCTOR + "&passwd="
				+ Utils.encode("123456")).build()).execute().close();
		((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(4).performClick();// the "me" tab
		assertNotNull(next(main, LoginActivity.class));
		assertEquals("请重新登陆...", latestToast());
		assertTrue(main.isFinishing());
	}
}
