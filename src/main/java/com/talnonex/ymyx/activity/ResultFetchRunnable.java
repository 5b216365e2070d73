/*
 * Runnable that sends a GET with the given parameters and parses any reply into the activity's
 * resultInfo as a ResultInfoObject. It then signals the activity's handler with what 20 on a
 * reply, or 19 when the call returns null. These two values are the cases UserFocusHandler
 * handles.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.HashMap;

class ResultFetchRunnable implements Runnable {
        final ActUserMainInfo activity;
        private final String url;
        private final HashMap params;

        ResultFetchRunnable(ActUserMainInfo activity, String url, HashMap map) {
            this.activity=activity;
            this.url=url;
            params=map;
        }

        @Override
        public void run() {
            String result = HttpUtils.httpClientGet(url, params);
            if (result != null) {
                // Parsing happens before the message is sent, so the handler reads a filled
                // resultInfo.
                activity.resultInfo = activity.gson.fromJson(result,
                        ResultInfoObject.class);
                LogUtils.e("收藏返回的结果是" + result);

                Message.obtain(activity.handler,
                        20).sendToTarget();
            } else {
                Message.obtain(activity.handler,
                        19)
                        .sendToTarget();
            }
        }
    }
