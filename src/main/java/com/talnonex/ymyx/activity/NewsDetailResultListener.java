/*
 * Routes the article-detail reply to ActNewsDetail's handler as code 4, or as code 2 for error
 * replies. A transport failure is sent as code 1 with arg1 set to 4, so the handler falls back to
 * the cached detail.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

class NewsDetailResultListener implements ResultListener {
	final ActNewsDetail detail;

	NewsDetailResultListener(ActNewsDetail actNewsDetail) {
		detail = actNewsDetail;
	}

	@Override
	public void callBack(boolean isSuccess, String json) {
		if (isSuccess) {
			// A body whose status is "error" goes to code 2.
			if (OkHttpUtils.isErrorReply(json)) {
				Message.obtain(detail.handler, 2,
						json).sendToTarget();
			} else {
				Message.obtain(detail.handler, 4,
						json).sendToTarget();
			}
		} else {
			Message.obtain(detail.handler, 1,
					4, -1).sendToTarget();
		}
	}
}
