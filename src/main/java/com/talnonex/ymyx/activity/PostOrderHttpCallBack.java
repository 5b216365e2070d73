/*
 * Handles an HTTP reply for the order screen. A body of exactly "[]" is ignored, and a body
 * without the word "error" goes to showPriceInfo. Any other body is parsed into ErrorInfo with the
 * screen's Gson and shown as a poor-network toast, a login redirect or the server message. Network
 * failures show a timeout toast.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.ToastUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class PostOrderHttpCallBack extends HttpCallBack {
    final ActPostOrder postOrder;

    PostOrderHttpCallBack(ActPostOrder postOrder) {
        this.postOrder = postOrder;
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        ToastUtils.show(postOrder, "网络超时！！");
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        if (t.equals("[]")) {
            return;
        }
        // This is a plain substring test on the raw body, so any occurrence of "error" routes the
        // reply to ErrorInfo parsing.
        if (!t.contains("error")) {
            postOrder.showPriceInfo(t);
        } else {
            ErrorInfo errorInfo = postOrder.gson.fromJson(t, ErrorInfo.class);

            if (errorInfo.code == 50100) {
                ToastUtils.show(postOrder, "当前网络状态较差...");
                return;
            }
            if (errorInfo.code == 30100 || errorInfo.code == 30101) {
//					请重新登陆
                if (MyApplication.getInstance()
                        .exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
                    postOrder.startActivity(new Intent(postOrder, LoginActivity.class));
                }
                ToastUtils.show(postOrder, "请重新登陆...");
                return;
            }

            ToastUtils.show(postOrder, errorInfo.message);
        }
    }
}
