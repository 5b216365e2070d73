/*
 * Writes the value returned by the edit dialog into the row's TextView, then saves it under the
 * field name given when the callback was built.
 */
package com.talnonex.ymyx.activity;

import android.widget.TextView;

import com.talnonex.ymyx.widget.ChangeUserInfoDialog.ReturnData;

/***********************
 * 更新医生信息时的回调, ActUpdateDocInfo
 * 
 *
 */
class DocInfoFieldCallback implements ReturnData {
	private final TextView view;
	private final String field;
	final ActUpdateDocInfo activity;
	DocInfoFieldCallback(ActUpdateDocInfo activity, TextView view, String field) {
		this.activity = activity;
		this.view = view;
		this.field = field;
	}

	@Override
	public void updateData(String data) {
		view.setText(data);
		activity.saveField(field, data);
	}
}
