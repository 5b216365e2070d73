/*
 * Applies order-detail outcomes on ActOrderDetail after closing the loading dialog: 0x111 shows
 * the fresh body, 0x112 passes an error body to SPUtils.setErrorResult, and 0x113, a request
 * failure, shows the body cached for this order if there is one.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

//订单详情的请求Handler
class OrderDetailHandler extends Handler {
	final ActOrderDetail detail;

	OrderDetailHandler(ActOrderDetail actOrderDetail) {
		detail = actOrderDetail;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.closeDialog();
		if (msg.what == 0x111) {
			detail.showOrderDetail((String) msg.obj);
		} else if (msg.what == 0x112) {
			SPUtils.setErrorResult(detail, detail.gson, (String) msg.obj);
		} else if (msg.what == 0x113) {
			// This key must match the one OrderDetailResultListener caches under, or the fallback
			// finds nothing.
			String url = "http://server.example:8080/ymys-server/serviceOrder/orderDetail?orderid="
					+ detail.orderId;
			String json = CacheUtils.getCache(url, detail);
			if (!TextUtils.isEmpty(json)) {
				detail.showOrderDetail(json);
			}
		}
	}
}
