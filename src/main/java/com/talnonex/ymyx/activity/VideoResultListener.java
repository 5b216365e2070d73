package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils;

class VideoResultListener implements OkHttpUtils.ResultListener {
	final ActVideoDetail activity;
	private final int messageType;

	VideoResultListener(ActVideoDetail activity, int messageType) {
		this.activity = activity;
		this.messageType = messageType;
	}

	@Override
	public void callBack(boolean isSuccess, String result) {
		// An object body whose status is "error" goes to what 21. Otherwise what 22 carries
		// messageType in arg1 so the handler knows the request, and a failure sends 19 with the
		// same tag.
		if (isSuccess) {
			if (result.trim().startsWith("{") && OkHttpUtils.isErrorReply(result)) {
				Message.obtain(activity.handler,
						21, result).sendToTarget();
			} else {
				Message.obtain(activity.handler,
						22, messageType, -1, result)
						.sendToTarget();
			}
		} else {
			Message.obtain(activity.handler,
					19, messageType, -1)
					.sendToTarget();
		}
	}
}
