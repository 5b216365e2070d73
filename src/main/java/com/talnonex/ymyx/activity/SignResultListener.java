/*
 * Turns the reply to the upload signature request into uiHandler messages: 19 carries the reply,
 * 18 carries an error, and 1 means the request failed.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

/*************************
 * 腾讯 签名的回调,ActUpdateUserInfo 
 * 
 *
 */
class SignResultListener implements ResultListener {
	final ActUpdateUserInfo activity;

	SignResultListener(ActUpdateUserInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void callBack(boolean isSuccess, String result) {
		if (isSuccess) {
			// Any reply containing the text "error" anywhere goes to 18.
			if (result.contains("error")) {// 获取失败 ,请重新登录
				Message msg = Message.obtain(activity.uiHandler,
						18, result);
				msg.sendToTarget();
			} else {
				Message msg = Message.obtain(activity.uiHandler,
						19, result);
				msg.sendToTarget();
			}
		} else {
			Message msg = Message.obtain(activity.uiHandler,
					1);
			msg.sendToTarget();
		}
	}
}
