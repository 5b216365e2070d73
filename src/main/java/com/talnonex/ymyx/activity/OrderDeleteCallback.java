/*
 * After the delete dialog reports success, calls sendOrderListUpdate and then initDate on
 * ActOrderDetail; an unsuccessful delete leaves the screen as it is.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.view.CustomDeleteDialog.DelCallBack;

//订单删除之后的回调
class OrderDeleteCallback implements DelCallBack {
	final ActOrderDetail detail;

	OrderDeleteCallback(ActOrderDetail actOrderDetail) {
		detail = actOrderDetail;
	}

	@Override
	public void delReturn(boolean isSuccuess, int pos) {
		if (isSuccuess) {
			detail.sendOrderListUpdate();
			detail.initDate();
		}
	}
}
