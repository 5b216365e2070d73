/*
 * Handles the message-list reply for MyMessageAct. A non-empty reply that is a JSON array, or that
 * lacks the word "error", goes to showMessages. Any other reply is parsed as ErrorInfo, and its
 * code picks the toast: 50100 gives a poor-network notice, while 30100 and 30101 may also open
 * LoginActivity. A null or empty reply shows a no-data toast, and a failed request logs the
 * message and toasts.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

class MessageHttpCallBack extends HttpCallBack {

    final MyMessageAct activity;

    MessageHttpCallBack(MyMessageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        LogUtils.i(strMsg);
        ToastUtils.show(activity, "网络请求失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LoadingDialog.closeDialog();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        if (t != null && t.length() > 0) {
            // A reply that is not a JSON array and contains the word "error" is parsed as ErrorInfo
            // instead of as a message list.
            if (t.trim().startsWith("[") || !t.contains("error")) {
                activity.showMessages(t);
                LogUtils.i("我的消息返回的结果" + t);
            } else {
                Gson gson = new Gson();
                ErrorInfo errorInfo = gson.fromJson(t, ErrorInfo.class);
                if (errorInfo.code == 50100) {
                    ToastUtils.show(activity, "当前网络状态较差...");
                } else if (errorInfo.code == 30100 || errorInfo.code == 30101) {
                    // exitAllUnlessOpen receives the foreground LoginActivity reference, and
                    // LoginActivity is started only when it returns true; the server message is
                    // shown in both cases.
                    if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity
                            .foregroundActivity)) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                    ToastUtils.show(activity, errorInfo.message);
                } else {
                    ToastUtils.show(activity, errorInfo.message);
                }
            }
        } else {
            ToastUtils.show(activity, "目前没有数据...");
        }
    }
}
