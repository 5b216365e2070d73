/*
 * Sends one request to the given URL on a worker thread and reports the result to uiHandler. The
 * reply is parsed into resultInfo, and then code 3 is posted for a status of success and code 4
 * for any other status.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.httpcontrol.HttpUtils;

class RegisterHttpRunnable implements Runnable {
    final RegisterActivity activity;
    private final String url;

    RegisterHttpRunnable(RegisterActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        String result = HttpUtils.httpClient(url);
        // A null reply posts code 2, as an unreadable reply does.
        if (result != null) {
            Gson gson = new Gson();
            // resultInfo is written on this thread and read later by RegisterHandler, so it must
            // be set before any message is posted.
            activity.resultInfo = gson.fromJson(result, ResultInfoObject.class);
            if (activity.resultInfo != null) {
                if (activity.resultInfo.status.equals("success")) {
                    Message.obtain(activity.uiHandler, 3).sendToTarget();
                } else {
                    Message.obtain(activity.uiHandler, 4).sendToTarget();
                }
            } else {
                Message.obtain(activity.uiHandler, 2).sendToTarget();
            }
        } else {
            Message.obtain(activity.uiHandler, 2).sendToTarget();
        }

    }
}
