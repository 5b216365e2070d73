/*
 * Turns the reply for the account-info screen into UI work on the handler's thread: it closes the
 * loading dialog, keeps the raw reply on the activity, and branches on the codes
 * AccountInfoResultListener posts: 17 for a normal reply, 18 for an error body and 19 for a failed
 * request.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

//加载用户信息的回调
class AccountInfoHandler extends Handler {
	
	final ActAccountInfo accountInfo;
	
	AccountInfoHandler(ActAccountInfo accountInfo) {
		this.accountInfo=accountInfo;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.closeDialog();
		// A code-19 message carries no object, so userInfoJson becomes null in that case.
		accountInfo.userInfoJson = (String) msg.obj;
		switch (msg.what) {
		case 17:
			accountInfo.userInfo = OkHttpUtils.gson.fromJson(accountInfo.userInfoJson, LoginUserInfoObject.class);
			accountInfo.showUserInfo(accountInfo.userInfo);
			break;
			
		case 18:
			SPUtils.setErrorResult(accountInfo, OkHttpUtils.gson, accountInfo.userInfoJson);
			break;
		case 19:
			ToastUtils.show(accountInfo, "网络异常,请检查网络");
			break;
		
		default:
			break;
		}
	}
	
}
