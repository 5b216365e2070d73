/*
 * Runnable started by queryPayStatus that fetches the order-status URL, parses the JSON body into
 * the activity's resultInfo and reports to the activity's handler, which does the UI work.
 */
package com.talnonex.ymyx.wxapi;

import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.httpcontrol.HttpUtils;

/**
 * 查询订单状态的线程
 * 
 *
 */
class StatusQueryTask implements Runnable {
	final WXPayEntryActivity activity;
	private final String url;

	StatusQueryTask(WXPayEntryActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {

		activity.responseBody = HttpUtils.httpClient(url);

		// A null body means no server reply and maps to code 19; otherwise status "success" sends
		// 17 and anything else 18.
		if (activity.responseBody != null) {
			Gson gson = new Gson();
			activity.resultInfo = gson.fromJson(activity.responseBody,
					ResultInfoObject.class);
			if (activity.resultInfo.status.equals("success")) {
				Message.obtain(activity.handler, 17).sendToTarget();
			} else {
				Message.obtain(activity.handler, 18).sendToTarget();
			}
		} else {
			Message.obtain(activity.handler, 19).sendToTarget();
		}
	}
}
