/*
 * Same flow as the follow request, but for a like. A reply without "error" goes out as what 18,
 * which VideoDetailHandler parses as the like result. An "error" body goes to 21 and a null reply
 * to 19.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;

import java.util.HashMap;

class VideoLikeFetchRunnable implements Runnable {
        final ActVideoDetail activity;
        private final String url;
        private final HashMap params;

        VideoLikeFetchRunnable(ActVideoDetail activity, String url, HashMap map) {
            this.activity=activity;
            this.url=url;
            params=map;
        }

        @Override
        public void run() {
            // 提交点赞请求
            String result = HttpUtils.httpClientGet(url, params);
            if (result != null) {
                if (result.contains("error")) {
                    Message.obtain(activity.handler,
                            21, result)
                            .sendToTarget();
                } else {
                    Message.obtain(activity.handler,
                            18, result)
                            .sendToTarget();
                }
            } else {
                // arg1 stays 0 here, so VideoDetailHandler's case 19 skips the cache replay, which
                // needs 273, and only shows the network toast.
                Message.obtain(activity.handler,
                        19)
                        .sendToTarget();
            }
        }
    }
