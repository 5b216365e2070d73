/*
 * Opens the customer's profile when a finished order's avatar is tapped: ActUserIntroduce with the
 * real name for customer type 1, otherwise ActAccountInfo with the nickname, both given the
 * customer id.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.bean.OrderListInfo;

class FinishOrderHeadClickListener implements View.OnClickListener {
	final FinishOrderAdapter adapter;
	private final OrderListInfo info;

	FinishOrderHeadClickListener(FinishOrderAdapter adp, OrderListInfo info) {
		this.adapter = adp;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Any type other than 1, including unknown ones, takes the ActAccountInfo branch.
		if (info.customer.type == 1) {
			// 跳转到ActUserIntroduce
			intent = new Intent(adapter.order, ActUserIntroduce.class);
			intent.putExtra("userId", info.customer.id);
			intent.putExtra("userNick", info.customer.realName);
		} else {
			intent = new Intent(adapter.order, ActAccountInfo.class);
			intent.putExtra("userId", info.customer.id);
			intent.putExtra("userNick", info.customer.nickname);
		}
		adapter.order.startActivity(intent);
	}
}
