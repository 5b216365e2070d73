/*
 * Cancel or confirm dialog callback that removes the order's row from the pager's list and
 * refreshes it, but only when the dialog reports exactly "success".
 */
package com.talnonex.ymyx.base.pager;

import com.talnonex.ymyx.view.CancelOrderDialog;

class CancelCallback implements CancelOrderDialog.ClickCallBack {

	final OrderListAdapter adapter;
	private final int position;

	CancelCallback(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void clickCallBack(String status) {
		if (status.equals("success")) {
			// 从列表中移除该订单并刷新
			adapter.pager.orders.remove(position);
			adapter.pager.adapter.notifyDataSetChanged();
		}
	}
}
