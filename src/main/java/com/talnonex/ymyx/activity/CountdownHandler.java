/*
 * Drives the countdown on the verification-code button, with one message of what 0 handled per
 * tick.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 获取验证码按钮的倒计时处理器
 */
class CountdownHandler extends Handler {
	
	/* ForgetPwdActivity外部类引用 */
	final ForgetPwdActivity activity;

	CountdownHandler(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case 0:
			// Each tick shows the remaining seconds, decrements the counter and asks the activity
			// to schedule the next tick. At 0 the button text and enabled state are restored, and
			// the counter goes back to 119 for the next run.
			if (activity.countdownSeconds > 0) {
				/* 设置文字新值 */
				activity.authCodeView.setText("重新获取(" + activity.countdownSeconds+"s" + ")");
				/* countdownSeconds累减 */
				activity.countdownSeconds--;
				/*重新规划消息*/
				activity.scheduleTick();
			} else {
				activity.authCodeView.setText("获取验证码");
				activity.authCodeView.setEnabled(true);
				activity.countdownSeconds = 119;
			}
			break;
		default:
			break;
		}
	}
}
