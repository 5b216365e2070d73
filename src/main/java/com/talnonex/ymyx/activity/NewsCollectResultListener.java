/*
 * Routes the collect reply to ActNewsDetail's handler: a transport failure becomes code 1 with no
 * body, a body containing "error" becomes code 2, and any other body becomes code 3, which
 * NewsDetailHandler handles as a like result.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

class NewsCollectResultListener implements ResultListener {
	final ActNewsDetail detail;

	NewsCollectResultListener(ActNewsDetail actNewsDetail) {
		detail = actNewsDetail;
	}

	@Override
	public void callBack(boolean isSuccess, String json) {
		if (isSuccess) {
			LogUtils.e("收藏返回的结果是"+json);
			if (json.contains("error")) {
				Message.obtain(detail.handler, 2,
						json).sendToTarget();
			} else {
				Message.obtain(detail.handler, 3,
						json).sendToTarget();
			}
		} else {
			Message.obtain(detail.handler, 1)
					.sendToTarget();
		}
	}
}
