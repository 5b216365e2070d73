/*
 * Sends the collect request synchronously with HttpUtils.httpClientGet on favoriteUrl and posts
 * the outcome to ActNewsDetail's handler: a null reply becomes code 1, a body containing "error"
 * becomes code 2, and any other body becomes code 0, the collect-result case.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.HashMap;

class NewsDetailRequestRunnable implements Runnable {
	final ActNewsDetail detail;

	private final HashMap params;

	NewsDetailRequestRunnable(ActNewsDetail actNewsDetail,
			HashMap requestParams) {
		detail = actNewsDetail;
		params = requestParams;
	}

	@Override
	public void run() {
		String json = HttpUtils.httpClientGet(detail.favoriteUrl, params);

		if (json != null) {
			LogUtils.e("收藏返回的结果是"+json);
            if (json.contains("error")) {
                Message.obtain(detail.handler, 2,
                        json).sendToTarget();
            }else{
            	Message.obtain(detail.handler, 0,
                        json).sendToTarget();
            }
        } else {
			Message.obtain(detail.handler, 1)
					.sendToTarget();
		}
	}
}
