/*
 * Turns the order-detail reply into a message for ActOrderDetail's handler: error replies become
 * 0x112, other bodies are cached and sent as 0x111, and transport failures become 0x113 so the
 * cached copy can be shown.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

class OrderDetailResultListener implements ResultListener {
	final ActOrderDetail detail;

	OrderDetailResultListener(ActOrderDetail actOrderDetail) {
		detail = actOrderDetail;
	}

	@Override
	public void callBack(boolean isSuccess, String json) {
		if (isSuccess) {
			// Bodies whose status is "error" are sent as 0x112 and never cached.
			if (OkHttpUtils.isErrorReply(json)) {
				Message.obtain(detail.handler, 0x112, json).sendToTarget();
			} else {
				String url = "http://server.example:8080/ymys-server/serviceOrder/orderDetail?orderid="
						+ detail.orderId;
				// The body is cached before the message is sent, keyed by orderId, so a later
				// failure for the same order finds it.
				CacheUtils.setCache(url, json, detail);
				Message.obtain(detail.handler, 0x111, json).sendToTarget();
			}
		} else {
			Message.obtain(detail.handler, 0x113).sendToTarget();
		}
	}
}
