/*
 * Acts on login results on the handler's thread. Code 0 saves the login, starts a fresh main
 * screen and removes this activity from the application's list. Codes 1 and 2 toast a timeout or
 * the server's error text.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.utils.ToastUtils;

/**
 * 处理登录结果的handler
 */
class LoginResultHandler extends Handler {
	
	/*LoginActivity的引用*/
	final LoginActivity activity;

	LoginResultHandler(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.saveLoginData();
			ToastUtils.show(activity, "登录成功...");
			/*如果MainActivity已经实例化过，在此结束它*/
			if (MainActivity.instance != null) {
				MainActivity.instance.finish();
			}
			activity.startActivity(new Intent(activity, MainActivity.class));
			MyApplication.getInstance().removeActivity(activity);
			break;
		/*网络超时*/
		case 1:
			ToastUtils.show(activity, "网络超时，请重试");
			break;
		/*显示服务器返回的错误信息*/
		case 2:
			ToastUtils.show(activity, activity.errorInfo.message);
			break;
		default:
			break;
		}
	}
}
