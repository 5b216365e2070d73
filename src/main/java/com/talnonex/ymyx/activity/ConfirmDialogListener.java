/*
 * Starts the APK download on the main activity when the update-confirmation dialog is clicked,
 * whichever button was pressed.
 */
package com.talnonex.ymyx.activity;

import android.content.DialogInterface;

/**
 * 确认更新监听
 */
class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	ConfirmDialogListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadApk();
	}
}
