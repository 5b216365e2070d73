/*
 * Closes ActPayOrder when a "return_pay_result" broadcast arrives; the action check makes the
 * receiver ignore any other intent it gets.
 */
package com.talnonex.ymyx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnonex.ymyx.utils.LogUtils;

// 支付结果的广播处理
class PayResultReceiver extends BroadcastReceiver {
	final ActPayOrder order;

	PayResultReceiver(ActPayOrder actPayOrder) {
		order = actPayOrder;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("return_pay_result".equals(intent.getAction())) {
			LogUtils.d("收到支付结果的广播了");
			order.finish();
		}
	}
}
