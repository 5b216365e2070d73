/*
 * Fetches guide-page data off the UI thread for SplashActivity and stores the raw reply in
 * logoPath. It then posts message 1 when the reply is non-empty or message 2 when it is null or
 * empty, and SplashHandler reads logoPath after message 1.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;

class GuideDataTask implements Runnable {
    final SplashActivity activity;
    private final String url;

    GuideDataTask(SplashActivity splashActivity, String requestUrl) {
        activity = splashActivity;
        url = requestUrl;
    }

    @Override
    public void run() {
        activity.logoPath = HttpUtils.httpClient(url);
        LogUtils.e("加载引导页数据的结果" + activity.logoPath);
        if (TextUtils.isEmpty(activity.logoPath)) {
            Message.obtain(activity.handler, 2)
                    .sendToTarget();
        } else {
            Message.obtain(activity.handler, 1)
                    .sendToTarget();
        }
    }
}
