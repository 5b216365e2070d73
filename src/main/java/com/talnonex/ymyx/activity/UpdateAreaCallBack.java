package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.widget.TextView;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Handles the reply to an area update for one slot. The loading dialog is closed in onFinish,
 * whatever the outcome.
 */
class UpdateAreaCallBack extends HttpCallBack {
	private final int position;
	private final TextView view;
	private final String areaCode;
	private final String value;
	final ActUpdateDocInfo activity;

	UpdateAreaCallBack(ActUpdateDocInfo activity, TextView view, String areaCode,
			int position, String value) {
		super();
		this.activity = activity;
		this.view = view;
		this.areaCode = areaCode;
		this.position = position;
		this.value = value;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// A reply without "error" goes to handleUpdateResult, with the slot and values captured at
		// construction; an error reply is read as ErrorInfo.
		if (!result.contains("error")) {
			LogUtils.v("修改地区的结果=" + result);
			activity.handleUpdateResult(result, view, areaCode, position, value);
		} else {
			ErrorInfo errorInfo = activity.gson.fromJson(result,
					ErrorInfo.class);
			if (errorInfo.code == 50100) {
				ToastUtils.show(activity, "当前网络状态较差...");
			} else if (errorInfo.code == 30100
					|| errorInfo.code == 30101) {
				// Opens the login screen only when exitAllUnlessOpen reports true. The re-login
				// toast shows either way.
				if (MyApplication.getInstance().exitAllUnlessOpen(
						LoginActivity.foregroundActivity)) {
					activity.startActivity(new Intent(activity,
							LoginActivity.class));
				}
				ToastUtils.show(activity, "请重新登陆...");
			}
		}
	}
}
