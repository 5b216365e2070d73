/*
 * Keeps ActPayOrder.payType in step with the Alipay checkbox: checking it selects "aliPay", and
 * unchecking clears payType only when the WeChat box is also unchecked.
 */
package com.talnonex.ymyx.activity;

import android.widget.CompoundButton;

//支付宝支付
class AliPayCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ActPayOrder order;

	AliPayCheckListener(ActPayOrder actPayOrder) {
		order = actPayOrder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (buttonView.isChecked()) {
			order.payType = "aliPay";
		} else if (!buttonView.isChecked()
				&& !order.weixinCheckBox.isChecked()) {
			order.payType = "";
		}
	}
}
