/*
 * Handles the forgot-password screen's messages on its looper. Code 1 reads changeResult, 2
 * reports a network error, and 3 and 4 both toast the message in smsResult.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.utils.ToastUtils;

/**
 * 忘记密码界面的消息处理器
 */
class ForgetPwdHandler extends Handler {
	
	/* 外部类的引用 */
	final ForgetPwdActivity activity;
	
	ForgetPwdHandler(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/* 重置密码结果获取 */
		case 1:
			// Only the statuses "success" and "error" are handled. Success closes the screen so
			// the user can sign in, and any other status shows nothing.
			if ("success".equals(activity.changeResult.status)) {
				ToastUtils.show(activity, "密码设置成功,请登录...");
				activity.finish();
			} else if ("error".equals(activity.changeResult.status)) {
				ToastUtils.show(activity, activity.changeResult.message);
			}
			break;
			/*网络异常*/
		case 2:
			ToastUtils.show(activity, "网络异常，请重试");
			break;
			/* 获取验证码成功 */
		case 3:
			ToastUtils.show(activity, activity.smsResult.message);
			break;
			/* 获取验证码失败 */
		case 4:
			ToastUtils.show(activity, activity.smsResult.message);
			break;
		default:
			break;
		}
	}
}
