package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;

 class FocusRequestRunnable implements Runnable {
	private final String url;
	MyFocusAct focusActivity;
	 FocusRequestRunnable(MyFocusAct activity,String url) {
		this.url = url;
		focusActivity = activity;
	}

	@Override
	public void run() {
		String json = HttpUtils.httpClientFocus(url,
				focusActivity.requestParams);
		// Both outcomes send 0x110. When json is null, responseJson is left unchanged, so the handler
		// sees whatever it held before.
		if (json != null) {
			LogUtils.e("关注请求的结果是===" + json);
			focusActivity. responseJson = json;
			Message.obtain(focusActivity.handler, 0x110).sendToTarget();
		} else {
			Message.obtain(focusActivity.handler, 0x110).sendToTarget();
		}
		
	}
}
