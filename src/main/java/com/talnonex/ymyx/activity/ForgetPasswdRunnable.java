/*
 * Submits the forgot-password request off the UI thread and stores the result on the activity. It
 * then posts what 1 to the activity's countdownTask handler when a result came back, or what 2
 * when the result is null.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.Utils;

/**
 * 提交忘记密码请求
 */
class ForgetPasswdRunnable implements Runnable {
	
	/*ForgetPwdActivity外部类引用*/
	final ForgetPwdActivity activity;

	ForgetPasswdRunnable(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	@Override
	public void run() {
		/* 获取请求结果 */
		activity.changeResult = Utils.forgetPasswd(activity.params);
		if (activity.changeResult != null) {
			LogUtils.e("拿到了不为空的返回结果");
			Message.obtain(activity.countdownTask, 1).sendToTarget();
		} else {
			LogUtils.e("拿到了==空的返回结果");
			Message.obtain(activity.countdownTask, 2).sendToTarget();
		}
	}
}
