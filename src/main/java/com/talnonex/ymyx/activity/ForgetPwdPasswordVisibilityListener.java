/*
 * Checkbox listener that switches ForgetPwdActivity's password field between plain and masked
 * text. Checked uses HideReturnsTransformationMethod, which shows the characters. Unchecked
 * restores PasswordTransformationMethod, which masks them. Both use the platform's shared
 * instances.
 */
package com.talnonex.ymyx.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 密码输入框明文暗文切换监听器
 */
class ForgetPwdPasswordVisibilityListener implements
		CompoundButton.OnCheckedChangeListener {
	
	/*ForgetPwdActivity的引用*/
	final ForgetPwdActivity activity;

	ForgetPwdPasswordVisibilityListener(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordEdit
			.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			activity.passwordEdit
			.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}
}
