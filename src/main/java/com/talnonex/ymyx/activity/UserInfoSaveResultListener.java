package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

/**********************
 * 请求用户信息的回调,ActUpdateUserInfo
 * 
 *
 */
class UserInfoSaveResultListener implements ResultListener {
	final ActUpdateUserInfo activity;

	UserInfoSaveResultListener(ActUpdateUserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(boolean isSuccess, String result) {
		// A reply whose status is "error" goes to 18; any other reply goes to 17 with the raw
		// JSON. A failed request sends 1 with no payload.
		if (isSuccess) {
			if (OkHttpUtils.isErrorReply(result)) {// 获取失败 ,请重新登录
					Message msg = Message.obtain(activity.uiHandler,
							18, result);
					msg.sendToTarget();
			} else {
				Message msg = Message.obtain(activity.uiHandler,
						17, result);
				msg.sendToTarget();
			}
		} else {
			Message msg = Message.obtain(activity.uiHandler,
					1);
			msg.sendToTarget();
		}
	}
}
