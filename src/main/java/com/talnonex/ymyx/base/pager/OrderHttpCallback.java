/*
 * Receives the response to the technician's accept-order request started by loadData. A non-empty
 * body is passed to handleReserveResult with the current tab and the row position; a null or empty
 * body shows a network-error toast instead.
 */
package com.talnonex.ymyx.base.pager;

import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

class OrderHttpCallback extends HttpCallBack {

	final OrderListAdapter adapter;
	private final int position;

	OrderHttpCallback(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Closes the loading dialog that loadData opened before sending the request.
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		if (t != null && t.length() > 0) {
			if (t.contains("package")) {
				t.replace("package", "packageValue");
			}
			// 解析预约数据
			adapter.handleReserveResult(t, adapter.pager.orderStatus, position);
		} else {
			ToastUtils.show(adapter.pager.mContext, "网络异常，请稍后再试。");
		}
	}
}
