/*
 * Reads the Alipay result string that AlipayTaskRunnable posts under the code unusedCounter,
 * parses it with AlipayResult and shows a toast chosen by resultStatus. Messages with any other
 * code are ignored.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnonex.ymyx.bean.AlipayResult;

class PayResultHandler extends Handler {
	final ActPayOrder order;

	PayResultHandler(ActPayOrder actPayOrder) {
		order = actPayOrder;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == order.unusedCounter) {
			AlipayResult payResult = new AlipayResult((String) msg.obj);
			String resultStatus = payResult.resultStatus;
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(order, "支付成功", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(order, "支付结果确认中", Toast.LENGTH_SHORT).show();
			}  else if (TextUtils.equals(resultStatus, "6001")) {
				Toast.makeText(order, "订单交易已取消", Toast.LENGTH_SHORT).show();
			} else {
				// 其他值判断为支付失败
				Toast.makeText(order, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
