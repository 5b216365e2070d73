/*
 * Refund-confirm dialog callback; on success it removes the row at the position the dialog hands
 * back and refreshes the list.
 */
package com.talnonex.ymyx.base.pager;

import com.talnonex.ymyx.view.CustomDeleteDialog;

// 确认退款对话框的回调
class DeleteCallback implements CustomDeleteDialog.DelCallBack {

	final OrderListAdapter adapter;

	DeleteCallback(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void delReturn(boolean isSuccess, int position) {
		if (isSuccess) {
			adapter.pager.orders.remove(position);
			adapter.pager.adapter.notifyDataSetChanged();
		}
	}
}
