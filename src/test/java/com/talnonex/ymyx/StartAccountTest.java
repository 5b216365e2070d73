package com.talnonex.ymyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talnonex.ymyx.activity.ActAgreement;
import com.talnonex.ymyx.activity.ForgetPwdActivity;
import com.talnonex.ymyx.activity.GuideActivity;
import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.activity.MainActivity;
import com.talnonex.ymyx.activity.RegisterActivity;
import com.talnonex.ymyx.activity.SplashActivity;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

import standin.BackendStandIn;

/** Launch, log in, register and reset password, from the screens a user starts on. */
public class StartAccountTest extends AppTestBase {

	static final String DOCTOR = "13800000001", TECH = "13800000002";

	/** Lets the app's clock run (the splash waits 2 s) until the activity starts another one. */
	static <T extends Activity> T after(Activity from, Class<T> type) {
		waitUntil("the next screen", () -> {
			advance(200);
			return shadowOf(from).peekNextStartedActivity() != null;
		});
		return next(from, type);
	}

	static LoginActivity tryLogIn(LoginActivity login, String account, String password) {
		type(login, R.id.et_account, account);
		type(login, R.id.et_password, password);
		click(login, R.id.login);
		return login;
	}

	@Test
	public void splashShowsGuideImagesAndStartLeadsToLogin() {
		BackendStandIn.setGuideImages(BASE + "files/guide1.png", BASE + "files/guide2.png");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "meijitong/logoImg/logo.png").exists());
		GuideActivity guide = after(splash, GuideActivity.class);
		assertTrue(splash.isFinishing());
		TextView start = (TextView) guide.findViewById(R.id.btn_start);
		assertEquals(View.INVISIBLE, start.getVisibility());
		((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(1);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertNotNull(next(guide, LoginActivity.class));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void splashOpensMainForALoggedInUserEvenOffline() {
		logIn(DOCTOR, "123456");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(after(splash, MainActivity.class));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void wrongPasswordStaysThenLogInStoresStateAndOpensMain() {
		LoginActivity login = tryLogIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), DOCTOR, "654321");
		waitForToast("账号或密码不正确");
		assertNull(shadowOf(login).peekNextStartedActivity());
		MainActivity main = next(tryLogIn(login, DOCTOR, "123456"), MainActivity.class);
		assertTrue(login.isFinishing());
		HashMap<String, String> state = new UserDao(main).getLoginState();
		assertEquals("true", state.get("isLogin"));
		assertEquals(DOCTOR, state.get("account"));
		assertEquals(BackendStandIn.user(DOCTOR).secretKey, state.get("secretKey"));
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.register);
		RegisterActivity reg = next(login, RegisterActivity.class);
		click(reg, R.id.tv_ymys);
		assertNotNull(next(reg, ActAgreement.class));
		type(reg, R.id.et_account, "1380013800");
		click(reg, R.id.tv_get_auth_code);
		assertEquals("请输入正确的手机号码", latestToast());
		type(reg, R.id.et_account, "13800138001");
		click(reg, R.id.tv_get_auth_code);
		waitForToast("验证码已发送");
		advance(1000);
		TextView getCode = (TextView) reg.findViewById(R.id.tv_get_auth_code);
		assertEquals("重新获取(119s)", getCode.getText().toString());
		type(reg, R.id.et_password, "secret1");
		click(reg, R.id.btn_register);
		assertEquals("请同意示例应用协议", latestToast());
		click(reg, R.id.cb_check);
		click(reg, R.id.btn_register);
		assertEquals("验证码不能为空", latestToast());
		type(reg, R.id.et_auth_code, BackendStandIn.smsCode("13800138001"));
		click(reg, R.id.btn_register);
		waitForToast("注册成功,请登录...");
		assertTrue(reg.isFinishing());
		assertEquals(Utils.encode("secret1"), BackendStandIn.user("13800138001").passwd);
		assertNotNull(logIn("13800138001", "secret1"));
	}

	@Test
	public void resetPasswordNeedsTheSmsCodeAndOnlyTheNewOneLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.forget_pwd);
		ForgetPwdActivity reset = next(login, ForgetPwdActivity.class);
		type(reset, R.id.et_account, TECH);
		click(reset, R.id.tv_get_auth_code);
		waitForToast("验证码已发送");
		String code = BackendStandIn.smsCode(TECH);
		type(reset, R.id.et_password, "newpass1");
		type(reset, R.id.et_auth_code, "0" + code);
		click(reset, R.id.btn_change_pwd);
		waitForToast("验证码不正确");
		type(reset, R.id.et_auth_code, code);
		click(reset, R.id.btn_change_pwd);
		waitForToast("密码设置成功,请登录...");
		assertTrue(reset.isFinishing());
		tryLogIn(login, TECH, "123456");
		waitForToast("账号或密码不正确");
		assertNotNull(next(tryLogIn(login, TECH, "newpass1"), MainActivity.class));
	}
}
