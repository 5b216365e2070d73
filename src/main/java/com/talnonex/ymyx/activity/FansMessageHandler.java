package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.ToastUtils;

 /**
  * Handles messages posted by FansRequestRunnable. 0x110 means a response is in responseJson. 0x111
  * means the request returned null.
  */
 class FansMessageHandler extends Handler {
	 MyFansAct fansActivity;
	FansMessageHandler(MyFansAct activity){
		fansActivity = activity;
	}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x110:
					// A response that is not a JSON array and contains "error" is parsed as ErrorInfo
					// instead of a follower list.
					if (fansActivity.responseJson.trim().startsWith("[") || !fansActivity.responseJson.contains("error")) {
						fansActivity.parseFollowers(fansActivity.responseJson);
					} else {
						ErrorInfo info = new Gson().fromJson(fansActivity.responseJson, ErrorInfo.class);
						if (info.code == 50100) {
							ToastUtils.show(fansActivity, "当前网络状态较差...");
						} else if (info.code == 30100 || info.code == 30101) {
							if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
								fansActivity.startActivity(new Intent(fansActivity, LoginActivity.class));
							}
							ToastUtils.show(fansActivity, info.message);
						} else {
							ToastUtils.show(fansActivity, info.message);
						}
					}
				break;
			case 0x111:
				ToastUtils.show(fansActivity, "糟糕，服务器迷路了");
				break;
			default:
				break;
			}
		}
	}
