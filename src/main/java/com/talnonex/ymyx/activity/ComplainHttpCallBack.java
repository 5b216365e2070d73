/*
 * Receives the reply to the complaint request that ActComplain sends. onFinish closes the loading
 * dialog that ActComplain opened. onFailure shows a network toast and leaves the complaint screen
 * open so the user can try again.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.Gson;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 投诉提交的结果:成功后关闭投诉界面
 */
class ComplainHttpCallBack extends HttpCallBack {
	final ActComplain complain;

	ComplainHttpCallBack(ActComplain complain) {
		this.complain = complain;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		ToastUtils.show(complain, "网络异常,请稍后再试");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		// A reply containing "error" is an ErrorInfo, handled by the app's error-code rule.
		if (t.contains("error")) {
			SPUtils.setErrorResult(complain, new Gson(), t);
		} else {
			ToastUtils.show(complain, "您的投诉已提交，我们会尽快处理");
			// The screen closes only after a reply without "error", so after a server error the
			// complaint text is still there.
			complain.finish();
		}
	}
}
