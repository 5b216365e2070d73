/*
 * Shows a long toast naming the activity's maxNum when a what 0 message arrives, telling the user
 * the selection limit was reached. Other codes are ignored.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * handler 用来通知选中图片最多张数的message.what=0
 */
class ImageGridHandler extends Handler {

	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity imageGridActivity) {
		this.activity = imageGridActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/* 通知选中图片最多张数 */
		case 0:
			Toast.makeText(activity, "最多选择" + activity.maxNum + "张图片", Toast.LENGTH_LONG)
					.show();
			break;
		default:
			break;
		}
	}
}
