// Stand-in for the WeChat SDK's WXAPIFactory: hands out the stand-in IWXAPI, which never reaches WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI();
	}
}
