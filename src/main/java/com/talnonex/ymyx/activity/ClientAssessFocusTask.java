/*
 * Sends a follow or unfollow request on a worker thread and stores the result in
 * dialog.resultInfo. It then posts to dialog.uiHandler: 16 for a "success" status, 20 for any
 * other status, and 18 when no result came back.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.Utils;

import java.util.HashMap;

/**
 * 向服务器提交关注操作
 *
 */
class ClientAssessFocusTask implements Runnable {
	private final String url;
	private final HashMap params;
	final ClientAssessDialog dialog;

	ClientAssessFocusTask(final ClientAssessDialog dialog,
			final String s, final HashMap map) {
		this.dialog = dialog;
		this.url = s;
		this.params = map;
	}

	@Override
	public void run() {
		dialog.resultInfo = Utils.addOrUnFocus(
				this.url, this.params);
		// resultInfo is set before posting, because handler case 20 reads its code and message
		// from the dialog.
		if (dialog.resultInfo != null) {
			if (dialog.resultInfo.status.equals("success")) {
				Message.obtain(dialog.uiHandler, 16)
						.sendToTarget();
			} else {
				Message.obtain(dialog.uiHandler, 20)
						.sendToTarget();
			}
		} else {
			Message.obtain(dialog.uiHandler, 18)
					.sendToTarget();
		}
	}
}
