/*
 * When the guide's start button is clicked, reads the saved login state through a new UserDao. It
 * opens the main screen if isLogin is "true" and the login screen otherwise, then finishes the
 * guide.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.HashMap;

/**
 * 检查登录状态并进入对应界面
 */
class LoginCheckListener implements View.OnClickListener {

	/* 外部类引用 */
	final GuideActivity activity;

	LoginCheckListener(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	/* 检测是否已登录 */
	@Override
	public void onClick(View v) {
		activity.guideAdapter = new UserDao(activity);
		HashMap<String, String> loginMap = activity.guideAdapter
				.getLoginState();
		LogUtils.i("返回的登录信息的map长度=" + loginMap.size());
		// Defaults to "false", so an empty map leads to the login screen.
		String isLogin = "false";
		if (loginMap != null && loginMap.size() > 0) {
			isLogin = loginMap.get("isLogin");
		}
		if (isLogin.equals("true")) {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
