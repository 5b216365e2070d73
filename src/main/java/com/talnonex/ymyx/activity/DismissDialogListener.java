/*
 * Closes the dialog whenever any of its buttons is pressed; the value of which is not checked.
 */
package com.talnonex.ymyx.activity;

import android.content.DialogInterface;

/********************
 * 取消弹出框的侦听器, AccountSetting
 * 
 *
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	final AccountSetting accountSetting;
	DismissDialogListener(AccountSetting accountSetting) {
		super();
		this.accountSetting = accountSetting;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
