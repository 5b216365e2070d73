/*
 * Opens the customer's profile when a finished order's nickname is tapped: ActUserIntroduce with
 * the real name for customer type 1, otherwise ActAccountInfo with the nickname, both given the
 * customer id.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.bean.OrderListInfo;

class FinishOrderNameClickListener implements View.OnClickListener {
	final FinishOrderAdapter adapter;
	private final OrderListInfo info;

	FinishOrderNameClickListener(FinishOrderAdapter fad, OrderListInfo inf) {
		adapter = fad;
		info = inf;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Mirrors the avatar listener case for case, so both taps open the same screen.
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
