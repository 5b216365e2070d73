/*
 * Sends a collect request for a video as a GET on a worker thread and posts the outcome to
 * detail.handler. It posts 21 with the raw JSON when the reply contains "error", 17 with the JSON
 * otherwise, and 19 with no payload when the reply is null.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.HashMap;

/**
 * 提交收藏操作到服务器
 *
 */
class VideoDetailCollectTask implements Runnable {
    private final String url;
    private final HashMap params;
    final ActVideoDetail detail;

    VideoDetailCollectTask(final ActVideoDetail detail, final String s, final HashMap map) {
        this.detail = detail;
        this.url = s;
        this.params = map;
    }

    @Override
    public void run() {
        final String json = HttpUtils.httpClientGet(this.url, this.params);
        // The reply is logged before the null check, so a null reply is logged as "null".
        LogUtils.e(new StringBuilder("收藏返回的结果是").append(json).toString());
        if (json != null) {
            if (json.contains("error")) {
            	Message.obtain(detail.handler, 21, json)
                        .sendToTarget();
            } else {
            	Message.obtain(detail.handler, 17, json)
                        .sendToTarget();
            }
        } else {
        	Message.obtain(detail.handler, 19)
                    .sendToTarget();
        }
    }
}
