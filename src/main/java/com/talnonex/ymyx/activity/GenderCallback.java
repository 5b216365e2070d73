/*
 * Marks the user info as changed, then shows the gender returned by the dialog in the given
 * TextView and saves it under "gender".
 */
package com.talnonex.ymyx.activity;

import android.widget.TextView;

import com.talnonex.ymyx.widget.ChangeUserInfoDialog.ReturnData;

/********************
 * 
 * 性别返回
 *
 */
class GenderCallback implements ReturnData {
	private final TextView view;
	final ActUpdateUserInfo activity;
	GenderCallback(ActUpdateUserInfo activity, TextView tvSex) {
		this.activity = activity;
		this.view = tvSex;
	}

	@Override
	public void updateData(String data) {
		activity.isUpdated = true;
		view.setText(data);
		activity.saveInfo("gender", data);
	}
}
