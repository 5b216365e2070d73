package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils;

class AccountInfoResultListener implements OkHttpUtils.ResultListener {
	
	final ActAccountInfo accountInfo;
	
	AccountInfoResultListener(ActAccountInfo accountInfo) {
		this.accountInfo=accountInfo;
	}

	@Override
	public void callBack(boolean flag, String content) {
		// A body whose status is "error" goes to the handler as 18, and a false flag goes as 19.
		if(flag) {
			//错误信息
			if(OkHttpUtils.isErrorReply(content))	{
				Message.obtain(accountInfo.handler, 18,content).sendToTarget();
			} else {
				Message.obtain(accountInfo.handler, 17,content).sendToTarget();
			}
		} else {
			Message.obtain(accountInfo.handler, 19).sendToTarget();
		}
	}

}
