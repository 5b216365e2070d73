/*
 * Requests an SMS verification code on a worker thread and parses the JSON reply into smsResult.
 * It then reports to the activity's countdownTask handler: 3 for success, 4 for any other status,
 * and 2 when there is no reply or it cannot be parsed.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.httpcontrol.HttpUtils;

/**
 *获取验证码
 */
class HttpRequestRunnable implements Runnable {
	
	/* 请求的地址 */
	private final String url;
	/* ForgetPwdActivity外部类引用 */
	final ForgetPwdActivity activity;

	HttpRequestRunnable(ForgetPwdActivity forgetPwdActivity, String url) {
		this.activity = forgetPwdActivity;
		this.url = url;
	}

	@Override
	public void run() {
		/* 执行http请求 */
		String jsonResult = HttpUtils.httpClient(url);
		/*如果jsonResult不为空的话,解析*/
		if (jsonResult != null) {
			Gson gson = new Gson();
			try {
				activity.smsResult = gson.fromJson(jsonResult, ResultInfoObject.class);
			} catch (JsonSyntaxException e) {
				// A malformed body is treated like no reply and ends on the same what 2
				// network-error path.
				activity.smsResult = null;
			}
			if (activity.smsResult != null) {
				/** 1.获取成功,发消息给主线程 */
				if ("success".equals(activity.smsResult.status)) {
					Message.obtain(activity.countdownTask, 3).sendToTarget();
				} else {
					/** 2.获取失败,发消息给主线程 */
					Message.obtain(activity.countdownTask, 4).sendToTarget();
				}
			} else {
				Message.obtain(activity.countdownTask, 2).sendToTarget();
			}
		} else {
			Message.obtain(activity.countdownTask, 2).sendToTarget();
		}
	}
}
