/*
 * Handles the background-change screen's messages on the main thread. What 0 closes the loading
 * dialog and reports the sign error parsed from activity.signReply. What 1 builds the sign URL and
 * passes it to requestSign.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

class ChangeBgHandler extends Handler {
    final ChangeBgAct activity;

    ChangeBgHandler(final ChangeBgAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        // What 0 parses signReply, which then holds the raw sign reply containing "error", as
        // an ErrorInfo.
        if (message.what == 0) {
            LoadingDialog.closeDialog();
            final ErrorInfo errorInfo = new Gson().fromJson(activity.signReply, ErrorInfo.class);
            // Code 50100 shows a poor-network toast. Codes 30100 and 30101 show a re-login toast
            // and open login only when exitAllUnlessOpen accepts the recorded foreground activity.
            // Any other code shows the server's message.
            if (errorInfo.code == 50100) {
                ToastUtils.show(activity, "当前网络状态较差...");
            } else if (errorInfo.code == 30100 || errorInfo.code == 30101) {
                if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                ToastUtils.show(activity, "请重新登陆...");
            } else {
                ToastUtils.show(activity, errorInfo.message);
            }
        } else if (message.what == 1) {
            // "type=" followed by 0 is appended to the built URL, so the request always ends in
            // "type=0".
            final String string = String.valueOf(RequestSigner.getInstance().buildRequestUrl(activity, "surcurity/sign?")) + "type=" + 0;
            activity.requestSign(string);
        }
    }
}
