/*
 * Runs on the looper passed in, which is the main one, and writes download percentages into the
 * update dialog's loading text.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程接收消息,并刷新ui来显示下载进度
 */
class DownloadProgressHandler extends Handler {
	
	/*外部类成员变量*/
	final MainActivity activity;

	DownloadProgressHandler(MainActivity mainActivity, Looper mainLooper) {
		super(mainLooper);
		this.activity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		/* 获取下载进度的百分比 */
		case 0:
			// For what 0 the obj is the formatted percent string, so "25.0" is shown as "25.0%".
			// Other codes are ignored.
			String object = (String) msg.obj;
			/* 显示在LoadingDialog上 */
			activity.updateDialog.getTv_loading().setText(object + "%");

			break;
		}
	}

}
