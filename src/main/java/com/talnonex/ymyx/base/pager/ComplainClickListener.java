/*
 * Opens the complaint screen for one order. It passes as accuseId the other party's id: the
 * technician's when the pager shows customer orders (role 0), otherwise the customer's.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActComplain;
import com.talnonex.ymyx.bean.OrderListInfo;

class ComplainClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	private final OrderListInfo info;

	ComplainClickListener(OrderListAdapter adapter, OrderListInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// 跳转至投诉界面
		Intent intent = new Intent(adapter.pager.mContext, ActComplain.class);
		intent.putExtra("accuseId", adapter.pager.role == 0 ? info.technician.id : info.customer.id);
		adapter.pager.mContext.startActivity(intent);
	}
}
