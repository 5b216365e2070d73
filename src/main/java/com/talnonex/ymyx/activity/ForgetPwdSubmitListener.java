/*
 * Reads the account field, trims it into the activity, then asks the activity to request the SMS
 * code for that account.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

/**
 * 获取账号并请求验证码的监听
 */
class ForgetPwdSubmitListener implements View.OnClickListener {

	/* ForgetPwdActivity外部类引用 */
	final ForgetPwdActivity activity;

	ForgetPwdSubmitListener(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	@Override
	public void onClick(View v) {
		activity.account = activity.accountEdit.getText().toString().trim();
		activity.requestSmsCode();
	}
}
