/*
 * Dismisses the update dialog and marks the version check as done through the static
 * MainActivity.versionChecked flag, which all instances share.
 */
package com.talnonex.ymyx.activity;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
	
	/* MainActivity引用 */
	final MainActivity activity;

	DialogDismissListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* 版本更新检查标志位赋值 */
		MainActivity.versionChecked = true;
		dialog.dismiss();
	}
}
