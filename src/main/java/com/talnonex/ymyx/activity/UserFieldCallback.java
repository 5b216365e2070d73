/*
 * Marks the user info as changed, shows the dialog's returned value in the given TextView, and
 * saves it under the field name given when the callback was built.
 */
package com.talnonex.ymyx.activity;

import android.widget.TextView;

import com.talnonex.ymyx.widget.ChangeUserInfoDialog.ReturnData;

/*************************
 * 用户信息字段的回调
 * 
 *
 */
class UserFieldCallback implements ReturnData {
	private final TextView view;
	private final String field;
	final ActUpdateUserInfo activity;
	UserFieldCallback(ActUpdateUserInfo activity, TextView view, String field) {
		this.activity = activity;
		this.view = view;
		this.field = field;
	}

	@Override
	public void updateData(String data) {
		activity.isUpdated = true;
		view.setText(data);
		activity.saveInfo(field, data);
	}
}
