/*
 * When the cancel dialog returns exactly "success", calls sendOrderListUpdate and then initDate on
 * ActOrderDetail; any other result leaves the screen unchanged.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.view.CancelOrderDialog.ClickCallBack;

//订单取消的回调
class OrderCancelCallback implements ClickCallBack {
	final ActOrderDetail detail;

	OrderCancelCallback(ActOrderDetail actOrderDetail) {
		detail = actOrderDetail;
	}

	@Override
	public void clickCallBack(String result) {
		if (result.equals("success")) {// 订单成功取消了
			detail.sendOrderListUpdate();
			detail.initDate();
		}
	}
}
