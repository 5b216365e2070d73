/*
 * Fetches url off the UI thread and stores the reply in activity.lastResponse. It then posts 291
 * when the reply is non-null or 289 when it is null, for SportsDetailHandler to act on.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;

class SportsDetailTask implements Runnable {
    final SportsDetail activity;
    private final String url;

    SportsDetailTask(SportsDetail sportsDetail, String start) {
        activity = sportsDetail;
        url = start;
    }

    @Override
    public void run() {
        activity.lastResponse = HttpUtils.httpClient(url);
        if (activity.lastResponse != null) {
            // 请求网络数据成功
            Message.obtain(activity.handler, 291)
                    .sendToTarget();
        } else {
            Message.obtain(activity.handler, 289)
                    .sendToTarget();
        }
    }
}
