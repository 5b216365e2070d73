/*
 * Turns the order-status query outcome into UI: StatusQueryTask fills the activity's resultInfo
 * and sends what code 17, 18 or 19, and this handler reads that shared state to show the result
 * dialog, a toast or the login screen.
 */
package com.talnonex.ymyx.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 处理订单状态查询结果的Handler
 * 
 */

class PayResultHandler extends Handler {
	final WXPayEntryActivity activity;

	PayResultHandler(WXPayEntryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 17: // 查询成功
			activity.showResultDialog(activity.resultInfo.status,
					activity.resultInfo.message);
			break;
		case 18: // 查询结果不是success

			if (activity.resultInfo.code == 50100) {
				ToastUtils.show(activity, "当前网络状态较差...");
			} else if (activity.resultInfo.code == 30100
					|| activity.resultInfo.code == 30101) {
				// The login screen is started only when exitAllUnlessOpen returns true; the
				// re-login toast shows either way.
				if (MyApplication.getInstance().exitAllUnlessOpen(
						LoginActivity.foregroundActivity)) {
					Intent intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
				}
				ToastUtils.show(activity, "请重新登陆...");
			} else {
				activity.showResultDialog(activity.resultInfo.status,
						activity.resultInfo.message);
				ToastUtils.show(activity, activity.resultInfo.message);
			}
			break;
		case 19: // 没有拿到服务器返回
			// No server reply, so the outcome falls back to the WeChat result code saved in
			// onResp, and the activity closes after the dialog and toast.
			if (activity.payErrCode == BaseResp.ErrCode.ERR_OK) {
				activity.showResultDialog("success", "支付成功，请耐心等待服务");
			} else {
				activity.showResultDialog("error", "支付失败，如有疑问，请咨询客服");
			}
			ToastUtils.show(activity, "网络异常，请到已支付页面查看订单状态");
			activity.finish();
			break;
		}
	}
}
