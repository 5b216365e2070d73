/*
 * Marks the user info as changed whenever the area dialog returns, then shows and saves a non-null
 * area under the "addStr" field.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.widget.ChangeUserInfoDialog.ReturnData;

/*********************
 * 用户信息, 地区的返回
 * 
 *
 */
class AddInfoCallback implements ReturnData {
	final ActUpdateUserInfo activity;
	AddInfoCallback(ActUpdateUserInfo activity) {
		this.activity = activity;
	}

	@Override
	public void updateData(String data) {
		activity.isUpdated = true;
		if (data != null) {
			activity.tvArea.setText(data);
			activity.saveInfo("addStr", data);
		}
	}
}
