package com.talnonex.ymyx.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Handles the user introduction reply. The loading dialog is closed in onFinish for every outcome.
 */
class IntroduceCallBack extends HttpCallBack {
	final ActUserIntroduce activity;
	IntroduceCallBack(ActUserIntroduce activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// Null or empty replies are ignored. A reply whose status is "error" is read as ErrorInfo:
		// 50100 shows a poor-network toast, 30100 and 30101 ask for a new login, and other codes
		// show nothing.
		if (result != null && result.length() > 0) {
			if (!OkHttpUtils.isErrorReply(result)) {
				activity.userInfoJson = result;
				activity.parseUserInfo(result);
				
			} else {
				ErrorInfo errorInfo = new Gson().fromJson(result,
						ErrorInfo.class);
				if (errorInfo.code == 50100) {
					ToastUtils.show(activity, "当前网络状态较差...");
				} else if (errorInfo.code == 30100
						|| errorInfo.code == 30101) {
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
}
