/*
 * On click, opens a profile screen for the order's counterpart chosen by detail.role: role 0 opens
 * ActAccountInfo for the technician, and role 1 opens ActAccountInfo or ActUserIntroduce for
 * customer type 0 or 1. The user's id and nickname travel as "userId" and "userNick".
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

class OrderUserClickListenerCopy implements View.OnClickListener {
	final ActOrderDetail detail;

	OrderUserClickListenerCopy(ActOrderDetail actOrderDetail) {
		detail = actOrderDetail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		if (detail.role == 0) {
			intent = new Intent(detail,
					ActAccountInfo.class);
			intent.putExtra("userId",
					detail.orderDetail.technician.id);
			intent.putExtra("userNick",
					detail.orderDetail.technician.nickname);
		} else if (detail.role == 1) {
			if (detail.orderDetail.customer.type == 0) {
				intent = new Intent(detail,
						ActAccountInfo.class);
			} else if (detail.orderDetail.customer.type == 1) {
				intent = new Intent(detail,
						ActUserIntroduce.class);
			}
			intent.putExtra("userId",
					detail.orderDetail.customer.id);
			intent.putExtra("userNick",
					detail.orderDetail.customer.nickname);
		}
		detail.startActivity(intent);
	}
}
