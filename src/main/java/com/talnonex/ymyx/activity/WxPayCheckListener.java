/*
 * Keeps ActPayOrder.payType in step with the WeChat checkbox: checking it selects "wxPay", and
 * unchecking clears payType only if the Alipay box is unchecked too.
 */
package com.talnonex.ymyx.activity;

import android.widget.CompoundButton;

//微信支付
class WxPayCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ActPayOrder order;

	WxPayCheckListener(ActPayOrder actPayOrder) {
		order = actPayOrder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (buttonView.isChecked()) {
			order.payType = "wxPay";
		} else if (!buttonView.isChecked()
				&& !order.alipayCheckBox.isChecked()) {
			order.payType = "";
		}
	}
}
