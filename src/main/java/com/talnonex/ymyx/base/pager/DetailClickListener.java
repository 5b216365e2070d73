/*
 * Opens the order detail screen for one row. The intent carries only codes and ids: the pager's
 * role as flag, the order's own status as type, the current tab, the row position and the order
 * id, never the order object itself.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActOrderDetail;
import com.talnonex.ymyx.bean.OrderListInfo;

class DetailClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	private final OrderListInfo info;
	private final int position;

	DetailClickListener(OrderListAdapter adapter, OrderListInfo info, int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 跳转至订单详情，带着订单ID，但是订单详情的跳转，也需要分角色
		Intent intent = new Intent(adapter.pager.mContext, ActOrderDetail.class);
		intent.putExtra("flag", adapter.pager.role);
		intent.putExtra("type", info.status);
		intent.putExtra("tab", adapter.pager.orderStatus);
		intent.putExtra("position", position);
		intent.putExtra("orderId", info.id);
		adapter.pager.mContext.startActivity(intent);

	}

}
