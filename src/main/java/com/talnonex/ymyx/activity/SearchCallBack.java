package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Handles the user search reply. A null reply shows hintView and hides resultList. A reply
 * whose status is "error" is parsed as ErrorInfo and shown as a toast. Any other reply goes to
 * parseUserList.
 */
class SearchCallBack extends HttpCallBack {
    final SearchActivity activity;

    SearchCallBack(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the loading dialog when the request finishes.
        LoadingDialog.closeDialog();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        if (t != null) {
            if (OkHttpUtils.isErrorReply(t)) {// 服务器处理异常
                ErrorInfo errorInfo = new Gson().fromJson(t, ErrorInfo.class);
                if (errorInfo.code == 50100) {// 请求超时，当前网络状态较差
                    ToastUtils.show(activity, "请求超时，当前网络状态较差...");
                } else if (errorInfo.code == 30100
                        || errorInfo.code == 30101) {// 需要重新登录
                    if (MyApplication.getInstance().exitAllUnlessOpen(
                            LoginActivity.foregroundActivity)) {
                        activity
                                .startActivity(new Intent(activity,
                                        LoginActivity.class));
                    }
                    // On re-login this shows the server's own message, not a fixed text.
                    ToastUtils.show(activity, errorInfo.message);
                } else {
                    ToastUtils.show(activity, errorInfo.message);
                }
            } else {// 服务器正确返回的数据
                activity.parseUserList(t);
            }
        } else {// 返回结果为空，显示提示页面
            activity.hintView.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
        }
    }
}
