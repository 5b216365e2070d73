/*
 * Dialog callback that closes the payment activity and, only for the "success" status given at
 * construction, broadcasts an intent with action "return_pay_result".
 */
package com.talnonex.ymyx.wxapi;

import android.content.Intent;

import com.talnonex.ymyx.widget.CustomDialog.OnListener;

class ResultDialogListener implements OnListener {
	final WXPayEntryActivity activity;
	private final String status;

	ResultDialogListener(WXPayEntryActivity activity, String status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	public void requestNetwork() {
		activity.finish();
		if (status.equals("success")) {
			Intent intent = new Intent("return_pay_result");
			activity.sendBroadcast(intent);
		}

	}
}
