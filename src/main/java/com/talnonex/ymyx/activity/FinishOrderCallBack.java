/*
 * Handles the response of one finished-orders request for ActFinishOrder, where loadMore tells a
 * further page from the first. A non-empty body goes to onOrdersLoaded or onMoreOrdersLoaded
 * unless it reads as an error object, whose code chooses a message or a return to login. An empty
 * body either reports no more data or shows the empty hint with a count of 0. Failures only toast,
 * and onFinish closes the loading dialog.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

class FinishOrderCallBack extends HttpCallBack {
	final ActFinishOrder order;
	private final boolean loadMore;

	FinishOrderCallBack(ActFinishOrder act, boolean loadMore) {
		this.order = act;
		this.loadMore = loadMore;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		ToastUtils.show(order, "请求失败，请重试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		// Only the exact body "[]" counts as empty; anything else goes down the parsing branch.
		if (!t.equals("[]")) {
			// The list is made visible again here, undoing the hidden state left by an earlier
			// empty first page.
			order.orderList.setVisibility(View.VISIBLE);
			order.hintTipsView.setVisibility(View.GONE);
			// A body that is not a JSON array and contains "error" is parsed as ErrorInfo instead of
			// an order list.
			if (t.trim().startsWith("[") || !t.contains("error")) {
				if (loadMore) {
					order.onMoreOrdersLoaded(t);
				} else {
					order.onOrdersLoaded(t);
				}
			} else {
				ErrorInfo errorInfo = order.gson.fromJson(t, ErrorInfo.class);
				// 50100 is shown as a timeout, 30100 and 30101 lead back to login, and any other
				// code shows the server's message.
				if (errorInfo.code == 50100) {
					ToastUtils.show(order, "当前网络状态较差,网络请求超时");
				} else if (errorInfo.code == 30100
						|| errorInfo.code == 30101) {

					if (MyApplication.getInstance().exitAllUnlessOpen(
							LoginActivity.foregroundActivity)) {
						order.startActivity(new Intent(order,
								LoginActivity.class));
					}
					ToastUtils.show(order, "请重新登陆...");
				} else
					ToastUtils.show(order, errorInfo.message);
			}

		} else {
			if (loadMore) {
				ToastUtils.show(order, "没有更多数据");
			} else {
				order.orderList.setVisibility(View.GONE);
				order.hintTipsView.setVisibility(View.VISIBLE);
				order.hintTipsView.setText("没有相关已完成订单!");
				order.finishNumView.setText(String.valueOf(0));
			}
		}
	}

}
