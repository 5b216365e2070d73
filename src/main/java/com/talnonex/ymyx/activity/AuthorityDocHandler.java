/*
 * Shows the result of the qualification submission on the main thread, reading doc.resultInfo and
 * not the message payload. AuthorityPostTask posts what 1 when it has a result and what 2 when the
 * result is null.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.utils.ToastUtils;

class AuthorityDocHandler extends Handler {
    final AuthorityDocAct doc;
    AuthorityDocHandler(final AuthorityDocAct doc) {
        super();
        this.doc = doc;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                // A "success" status shows the server's message and closes the screen. Other
                // results are sorted by code, and 50100 shows a poor-network toast.
                if ("success".equals(doc.resultInfo.status)) {
                    ToastUtils.show(doc, doc.resultInfo.message);
                    doc.finish();
                    break;
                }
                if (doc.resultInfo.code == 50100) {
                    ToastUtils.show(doc, "当前网络状态较差...");
                    break;
                }
                // Codes 30100 and 30101 open login only when exitAllUnlessOpen accepts the recorded
                // foreground activity. The re-login toast shows either way.
                if (doc.resultInfo.code == 30100 || doc.resultInfo.code == 30101) {
                    if (MyApplication.getInstance()
                            .exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
                        doc.startActivity(new Intent(doc, LoginActivity.class));
                    }
                    ToastUtils.show(doc, "请重新登陆...");
                    break;
                }
                // Any other code falls back to showing the server's own message.
                ToastUtils.show(doc, doc.resultInfo.message);
                break;
            }
            case 2: {
                // What 2 means no result came back, so a fixed network-error toast is shown
                // instead.
                ToastUtils.show(doc, "网络异常，请重试");
                break;
            }
        }
    }
}
