/*
 * Click listener that only asks the forgot-password activity to validate its form. What happens
 * next is decided there.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

/**
 * 校验表单的点击监听器
 */
class SendCodeListener implements View.OnClickListener {
	
	/* ForgetPwdActivity外部类引用 */
	final ForgetPwdActivity activity;

	SendCodeListener(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	@Override
	public void onClick(View v) {
		activity.validateForm();
	}
}
