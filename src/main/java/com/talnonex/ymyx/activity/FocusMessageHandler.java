package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.ToastUtils;

 class FocusMessageHandler extends Handler {
	 MyFocusAct focusActivity;
	
	FocusMessageHandler(MyFocusAct activity) {
		 focusActivity = activity;
	}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// FocusRequestRunnable sends 0x110 on success and on failure. On failure responseJson keeps
			// its earlier value, so the handler processes that value. A null responseJson does nothing.
			case 0x110:
				if (focusActivity.responseJson  != null) {
					// A response that is not a JSON array and contains "error" is treated as
					// ErrorInfo instead of focus data.
					if (focusActivity.responseJson.trim().startsWith("[")
							|| !focusActivity.responseJson.contains("error")) {
						focusActivity.handleFocusResponse(focusActivity.responseJson);
					} else {
						ErrorInfo info = new Gson().fromJson(focusActivity.responseJson, ErrorInfo.class);
						if (info.code == 50100) {
							ToastUtils.show(focusActivity, "当前网络状态较差...");
						} else if (info.code == 30100 || info.code == 30101) {
							if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
								focusActivity.startActivity(new Intent(focusActivity, LoginActivity.class));
							}
							ToastUtils.show(focusActivity, info.message);
						} else {
							ToastUtils.show(focusActivity, info.message);
						}
					}
				}
				break;
			case 0x111:
				ToastUtils.show(focusActivity, "糟糕，服务器迷路了");
				break;
			default:
				break;
			}
		}
	}
