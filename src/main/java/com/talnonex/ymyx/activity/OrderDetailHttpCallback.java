/*
 * Handles the pay request's reply for ActOrderDetail. Bodies without "error" go to handlePayResult
 * together with the pay type given at construction. Error bodies are parsed as ErrorInfo and
 * answered with a toast chosen by their code. onFinish closes the loading dialog.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

// 去支付的Http回调接口
class OrderDetailHttpCallback extends HttpCallBack {
	final ActOrderDetail detail;

	private final int type;

	OrderDetailHttpCallback(ActOrderDetail actOrderDetail, int payType) {
		detail = actOrderDetail;
		type = payType;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		if (!json.contains("error")) {
			// A body without "error" goes to handlePayResult with the pay type.
			detail.handlePayResult(json, type);
		} else {
			ErrorInfo error = detail.gson.fromJson(json, ErrorInfo.class);
			if (error.code == 50100) {
				ToastUtils.show(detail, "当前网络状态较差...");
			} else if (error.code == 30100 || error.code == 30101) {
				// 跳转到登录界面
				if (MyApplication.getInstance().exitAllUnlessOpen(
						LoginActivity.foregroundActivity)) {
					detail.startActivity(new Intent(detail,
							LoginActivity.class));
				}
				ToastUtils.show(detail, "请重新登陆...");
			} else {
				ToastUtils.show(detail, error.message);
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.closeDialog();
	}
}
