/*
 * Turns messages posted to the AccountSetting screen into UI updates: download progress text,
 * network and download failure toasts, the outcome of a password change, and the result of a
 * version check. It reads fields the activity fills in before posting (resultInfo and newPasswd
 * for message 1, versionInfo and versionCode for message 5), so those must be set first.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.utils.ToastUtils;

class AccountSettingHandler extends Handler {

	private final AccountSetting settings;

	AccountSettingHandler(AccountSetting act) {
		this.settings = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 计算当前下载的百分比
			String load = (String) msg.obj;

			// msg.obj must be a String holding only the number; the percent sign is added here, so
			// "42" shows as "42%".
			settings.updateDialog.getTv_loading().setText(load + "%");

			break;
		case 2:// 网络异常
			ToastUtils.show(settings, "网络异常,请检查网络");

			break;
		case 1:
			if (settings.resultInfo.status.equals("success")) {
				ToastUtils.show(settings, "修改成功");
				// The new password is stored locally only after the server reports success.
				settings.updatePassword("passwd", settings.newPasswd);
			} else {

				if (settings.resultInfo.code == 50100) {
					ToastUtils.show(settings,"当前网络状态较差");
				} else if((settings.resultInfo.code == 30100)||(settings.resultInfo.code == 30101)){

					// The login screen opens only when exitAllUnlessOpen reports the login activity.
					// The toast shows either way.
					if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
						settings.startActivity(new Intent(settings, LoginActivity.class));
					}
						ToastUtils.show(settings,"请重新登陆...");
				} else 
					ToastUtils.show(settings, settings.resultInfo.message);
			}
			break;
		case 4:
			ToastUtils.show(settings, "下载新版本失败");
			break;
		case 5:
			// A server version lower than versionCode matches neither branch and shows nothing.
			if (settings.versionInfo.version == settings.versionCode) {
				ToastUtils.show(settings.getApplicationContext(), "当前已经是最新版本了");
			} else if (settings.versionInfo.version > settings.versionCode) {
				settings.showUpdateDialog();
			}
			break;
		default:
			break;
		}
	}
}
