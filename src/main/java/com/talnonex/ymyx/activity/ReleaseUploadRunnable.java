/*
 * Requests a sign on a worker thread and stores the raw reply in signReply. A reply without the
 * word "error" is read as JSON, and its sign is kept in videoSign and passed to uploadVideo. A
 * reply containing "error" posts code 3, so the handler can parse it as ErrorInfo.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;


import org.json.JSONException;
import org.json.JSONObject;

class ReleaseUploadRunnable implements Runnable {
    final ReleaseArtical activity;
    private final String url;

    ReleaseUploadRunnable(ReleaseArtical activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.signReply = HttpUtils.httpClient(url);
        // A null reply closes the loading dialog and shows the failure toast.
        if (activity.signReply != null) {
            if (!activity.signReply.contains("error")) {
                try {
                    // If a reply lacking "error" is not valid JSON or has no sign, the
                    // JSONException is only printed and uploadVideo is not called.
                    JSONObject json = new JSONObject(activity.signReply);

                    // The sign is kept in videoSign, which handler code 2 later logs.
                    activity.videoSign = json.getString("sign");
                    activity.uploadVideo(activity.videoSign);
                    LogUtils.e("video的sign==" + activity.videoSign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Message.obtain(activity.handler, 3).sendToTarget();
            }
        } else {
            LoadingDialog.closeDialog();
            ToastUtils.show(activity, "当前无网络，发送失败");
        }

    }
}
