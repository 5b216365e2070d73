package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeBgSignTask implements Runnable {
    final ChangeBgAct activity;
    private final String url;

    ChangeBgSignTask(final ChangeBgAct activity, final String s) {
        this.activity = activity;
        this.url = s;
    }

    /**
     * signReply first holds the raw sign reply, which the handler reads on error. On success
     * uploadPhoto is called on this worker thread. A missing sign field is reported to the handler as an error.
     */
    @Override
    public void run() {
    	activity.signReply = HttpUtils.httpClient(this.url);
        if (!activity.signReply.contains("error")) {
            try {
                final String string = new JSONObject(activity.signReply).getString("sign");
                activity.uploadPhoto(string);
                LogUtils.e("sign==" + string);
            } catch (JSONException e) {
                e.printStackTrace();
                Message.obtain(activity.handler, 0).sendToTarget();
            }
        } else {
            Message.obtain(activity.handler, 0).sendToTarget();
        }
    }
}
