/*
 * Runs an Alipay payment with the payinfo of AlipayPostBean and posts the raw result string to
 * ActPayOrder's payHandler, using unusedCounter as the message code that PayResultHandler matches
 * before it parses the result.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.talnonex.ymyx.bean.AlipayPostBean;
import com.talnonex.ymyx.utils.LogUtils;

//支付的task
class AlipayTaskRunnable implements Runnable {
	final ActPayOrder order;

	private final AlipayPostBean bean;

	AlipayTaskRunnable(ActPayOrder actPayOrder, AlipayPostBean alipayPostBean) {
		order = actPayOrder;
		bean = alipayPostBean;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(order);
		// 调用支付宝服务
		String result = alipay.pay(bean.payinfo, true);
		LogUtils.d("alipay调用支付结果" + result);
		// 给个handler处理此次支付结果
		Message.obtain(order.payHandler, order.unusedCounter, result)
				.sendToTarget();
	}
}
