package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.LogUtils;

 /**
  * Makes a blocking request and reports the outcome to the activity's handler.
  */
 class FansRequestRunnable implements Runnable {
	private final String url;
	MyFansAct fansActivity;
	
	FansRequestRunnable(MyFansAct activity,String url) {
		this.url = url;
		fansActivity = activity;
	}

	@Override
	public void run() {
		String json = HttpUtils.httpClientFocus(url,
				fansActivity.requestParams);
		if (json != null) {
			LogUtils.e("关注请求的结果是===" + json);
			// The body is stored on the activity before the message is sent, because the handler
			// reads responseJson, not the message. The cache key names the follower ids.
			fansActivity.responseJson = json;
			//添加缓存
			CacheUtils.setCache("http://edu.cheaspeer.com:8080/ymys-server/user/usersketch?idlist="
					+ fansActivity.requestParams.get("idlist"), fansActivity.responseJson, fansActivity);
			Message.obtain(fansActivity.handler, 0x110).sendToTarget();
		} else {
			Message.obtain(fansActivity.handler, 0x111).sendToTarget();
		}
		
	}
}
