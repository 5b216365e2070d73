package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;

/**
 * 请求上传签名的线程
 *
 */
class ClientAssessSubmitTask implements Runnable {
	private final String url;
	final ClientAssessDialog dialog;

	ClientAssessSubmitTask(final ClientAssessDialog dialog,
			final String s) {
		this.dialog = dialog;
		this.url = s;
	}

	/**
	 * Stores the raw reply in signReply for the handler. A reply without "error" posts 17 to start
	 * uploading, otherwise 19. A null reply posts 18.
	 */
	@Override
	public void run() {
		dialog.signReply = HttpUtils.httpClient(this.url);
		// 如果有返回结果
		if (dialog.signReply != null) {
			if (!dialog.signReply.contains("error")) {
				Message.obtain(dialog.uiHandler, 17)
						.sendToTarget();
			} else {
				Message.obtain(dialog.uiHandler, 19)
						.sendToTarget();
			}
		} else {
			Message.obtain(dialog.uiHandler, 18)
					.sendToTarget();
		}
	}
}
