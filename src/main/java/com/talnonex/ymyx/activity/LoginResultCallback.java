/*
 * Turns the login HTTP reply into a message for the activity's handler. An error reply is parsed
 * into errorInfo and sent as 2, and a user reply is parsed into userInfo and sent as 0. A failed
 * request or a null user sends 1.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.utils.OkHttpUtils;

/**
 * 登录结果回调
 */
class LoginResultCallback implements OkHttpUtils.ResultListener {

	final LoginActivity activity;

	LoginResultCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void callBack(boolean isRequestSuc, String result) {
		if (isRequestSuc) {
			// Error replies are detected before parsing, so they are never read into userInfo.
			if (OkHttpUtils.isErrorReply(result)) {
				activity.errorInfo = OkHttpUtils.gson.fromJson(result,
						ErrorInfo.class);
				Message.obtain(activity.handler, 2).sendToTarget();
			} else {
				activity.userInfo = OkHttpUtils.gson.fromJson(result,
						LoginUserInfoObject.class);
				if (activity.userInfo != null) {
					Message.obtain(activity.handler, 0).sendToTarget();
				} else {
					Message.obtain(activity.handler, 1).sendToTarget();
				}
			}
		} else {
			Message.obtain(activity.handler, 1).sendToTarget();
		}
	}
}
