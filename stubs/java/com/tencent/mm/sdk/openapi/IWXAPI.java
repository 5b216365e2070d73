// Stand-in for the WeChat SDK's IWXAPI: WeChat is never installed, so nothing is sent, no payment is
// made and no reply is delivered.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class IWXAPI {

	public boolean registerApp(String appId) {
		return false;
	}

	public boolean isWXAppInstalled() {
		return false;
	}

	public boolean isWXAppSupportAPI() {
		return false;
	}

	public boolean sendReq(BaseReq req) {
		return false;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		return false;
	}
}
