/*
 * Handles the pay request's reply for ActPayOrder: a non-empty body goes to handlePayResponse with
 * the pay type, while an empty body or a request failure shows a network toast. onFinish closes
 * the loading dialog.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

// 去支付的Http回调接口
class PayOrderHttpCallback extends HttpCallBack {
	final ActPayOrder order;

	private final int type;

	PayOrderHttpCallback(ActPayOrder actPayOrder, int payType) {
		order = actPayOrder;
		type = payType;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		if (json != null && json.length() > 0) {

			if (type == 1) {// 做一个转换
				// For type 1, every "package" in the body is renamed before parsing, keys and
				// values alike, so "package":"x" becomes "packageValue":"x".
				if (json.contains("package")) {
					json = json.replace("package", "packageValue");
				}
			}
			order.handlePayResponse(json, type);
		} else {
			ToastUtils.show(order, "网络异常,请稍后...");
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.closeDialog();
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		ToastUtils.show(order, "网络异常,请稍后...");
	}
}
