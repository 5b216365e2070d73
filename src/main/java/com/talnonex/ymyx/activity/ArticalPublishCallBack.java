/*
 * Handles the reply to the article publish request for ReleaseArtical. A failure shows a
 * send-failed toast. A reply without the text "error" goes to handlePublishResult. An error reply
 * is parsed as ErrorInfo and turned into a toast or a trip to the login screen. The loading dialog
 * is closed in onFinish.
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

class ArticalPublishCallBack extends HttpCallBack {
    final ReleaseArtical artical;

    ArticalPublishCallBack(ReleaseArtical release) {
        artical = release;
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        LogUtils.i("错误码" + errorNo + "错误信息" + strMsg);
        ToastUtils.show(artical, "发送失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The shared loading dialog is dismissed here, so neither the success path nor the failure
        // path has to close it.
        LoadingDialog.closeDialog();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        // A null reply does nothing beyond the dialog closing in onFinish.
        if (t != null) {
            // This is a plain substring test, so any reply containing "error" anywhere takes the
            // ErrorInfo path.
            if (!t.contains("error")) {
                artical.handlePublishResult(t);
            } else {// 服务器返回异常
                ErrorInfo errorInfo = new Gson().fromJson(t, ErrorInfo.class);
                if (errorInfo.code == 50100) {// 请求超时，当前网络状态较差
                    ToastUtils.show(artical, "当前网络状态较差...");
                } else if (errorInfo.code == 30100
                            || errorInfo.code == 30101) {// 需要重新登录
                    // The login screen opens only when exitAllUnlessOpen holds for
                    // LoginActivity.foregroundActivity. The re-login toast shows either way.
                    if (MyApplication.getInstance().exitAllUnlessOpen(
                            LoginActivity.foregroundActivity)) {
                        artical.startActivity(new Intent(
                                artical, LoginActivity.class));
                    }
                    ToastUtils.show(artical, "请重新登陆...");
                } else {
                    ToastUtils.show(artical, errorInfo.message);
                }
            }
        }
    }
}
