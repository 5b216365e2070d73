/*
 * Runs one GET request for following or unfollowing a technician and reports the outcome to the
 * page's handler. A non-null reply is parsed into page.resultInfo before message 17 is sent, so
 * FollowResultHandler reads it already filled in. A null reply sends 18.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.HashMap;

/****************************
 * 请求网络，添加 ,删除的  收藏
 * ActTechnicianMainPage
 * 
 *
 */
class FollowRequestTask implements Runnable {
	final ActTechnicianMainPage page;
	private final String url;
	private final HashMap params;

	FollowRequestTask(ActTechnicianMainPage activity, String url,
			HashMap params) {
		this.page = activity;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		String string = HttpUtils.httpClientGet(url,
				params);
		if (string != null) {
			page.resultInfo = page.gson.fromJson(string,
					ResultInfoObject.class);
			LogUtils.e("收藏返回的结果是" + string);
			Message msg = Message.obtain(page.handler,
					17);
			msg.sendToTarget();
		} else {
			Message msg = Message.obtain(page.handler,
					18);
			msg.sendToTarget();
		}
	}
}
