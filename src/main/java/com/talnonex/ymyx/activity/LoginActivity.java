/*
 * Login screen that checks the network and the two inputs, encodes the password with Utils.encode
 * and sends account and password as query parameters of a GET request whose reply goes to
 * LoginResultCallback. The account, password and userInfo fields are shared state: attemptLogin
 * fills the first two, requestLogin reads them, and saveLoginData stores userInfo under the same
 * account through UserDao. Clicks on the login, register and forgot-password views are routed
 * through onClick. onCreate publishes the instance in foregroundActivity and adds it to the
 * application's activity set.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;
import com.tencent.stat.StatService;

import java.net.URLEncoder;

public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private TextView forgetPwdLink;
	private TextView registerLink;

	public static Activity foregroundActivity;// 在前台的实例

	private String account;
	private String password;
	ErrorInfo errorInfo;
	LoginUserInfoObject userInfo;

	protected final int codeFirst = 0;// 请求码1

	protected final int codeSecond = 1;// 请求码2

	protected final int codeThird = 2;// 请求码3

	// 绑定控件
	private void bindViews() {
		accountInput = (EditText) findViewById(R.id.et_account);
		passwordInput = (EditText) findViewById(R.id.et_password);
		loginButton = (Button) findViewById(R.id.login);
		registerLink = (TextView) findViewById(R.id.register);
		forgetPwdLink = (TextView) findViewById(R.id.forget_pwd);
	}

	// 绑定监听器
	private void bindListeners() {
		registerLink.setOnClickListener(this);
		forgetPwdLink.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	// 选择登录的方法
	private void attemptLogin() {
		// The network check comes first, so when offline no field is read and no empty-field toast
		// appears.
		if (!CheckNetWork.isOpenNetwork(this)) {
			ToastUtils.show(LoginActivity.this, "网络异常，请检查网络并重试");
			return;
		}
		try {
			account = accountInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();

			// Both inputs are trimmed before this check, so an input of only spaces counts as
			// empty.
			if (TextUtils.isEmpty(account)) {
				ToastUtils.show(LoginActivity.this, "帐号不能为空");
				return;
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.show(LoginActivity.this, "密码不能为空");
				return;
			} else {
				// 对密码进行加密
				password = Utils.encode(password);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// requestLogin takes no arguments and reads the account and password fields, so they must
		// be assigned above before it runs.
		requestLogin();
	}

	/**
	 * 请求后台数据,进行登录操作
	 */
	private void requestLogin() {
		// The one-argument URLEncoder.encode uses the platform default charset and turns a space
		// into "+", so "a b" is sent as "a+b".
		String params = "?account=" + URLEncoder.encode(account) + "&passwd="
				+ URLEncoder.encode(password);
		String url = "http://server.example:8080/ymys-server/user/login" + params;
		OkHttpUtils.getCallBack(LoginActivity.this, url,
				new LoginResultCallback(this));
	}

	/**
	 * Built when the activity object is constructed and bound to this instance.
	 */
	Handler handler = new LoginResultHandler(this);

	/**
	 * 登录成功后,保存账号信息
	 */
	final void saveLoginData() {
		UserDao userDao = new UserDao(this);
		// Earlier login data is cleared before the new state is saved, so only the current account
		// is held as logged in.
		userDao.clearLoginState();// 退出之前的登录数据
		userDao.saveLoginState(account, "true", userInfo.secretKey,
				userInfo.id, userInfo.type);

		// An account already stored is updated in place and a new one is inserted. The log line
		// appears only when the insert returns true.
		if (userDao.hasAccount(account)) {
			userDao.updateUserInfo(account, userInfo);
		} else {
			if (userDao.insertUserInfo(userInfo)) {// 插入用户基本信息数据
				LogUtils.e("登录成功后===数据保存成功");
			}
		}

		// List rows are cleared and then refilled by category number: 0 for admireList, 1 for
		// followerList, 2 for favouredArticalList and 3 for favouredVedioList. Each list must be
		// non-null because size() is called on it, and empty lists are skipped.
		userDao.clearListInfo();
		if (userInfo.admireList.size() > 0) {
			userDao.addListItems(account, 0, userInfo.admireList);
			LogUtils.e("往关注集合添加数据了。。。。");
		}
		if (userInfo.followerList.size() > 0) {
			userDao.addListItems(account, 1, userInfo.followerList);
			LogUtils.e("往粉丝集合添加数据了。。。。");
		}
		if (userInfo.favouredArticalList.size() > 0) {
			userDao.addListItems(account, 2, userInfo.favouredArticalList);
			LogUtils.e("往资讯集合添加数据了。。。。");
		}
		if (userInfo.favouredVedioList.size() > 0) {
			userDao.addListItems(account, 3, userInfo.favouredVedioList);
			LogUtils.e("往视频教学集合添加数据了。。。。");
		}

	}

	// 监听器
	@Override
	public void onClick(View v) {
		// Only the login, register and forgot-password views get this listener in bindListeners,
		// so no bound view reaches default.
		switch (v.getId()) {
		case R.id.login:// 登录
			attemptLogin();
			break;
		case R.id.register:// 注册
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.forget_pwd:// 忘记密码
			startActivity(new Intent(this, ForgetPwdActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		foregroundActivity = this;
		MyApplication.getInstance().addActivity(this);// 加入集合
		bindViews();
		bindListeners();

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		StatService.onStop(this);
	}

}
