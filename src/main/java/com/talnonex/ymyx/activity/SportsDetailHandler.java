/*
 * Turns the reply stored by SportsDetailTask into user feedback. Message 291 parses lastResponse
 * as ResultInfoObject and toasts success, a network warning, a login redirect or the server
 * message, and 289 shows a network error toast.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.ToastUtils;

class SportsDetailHandler extends Handler {
    final SportsDetail activity;

    SportsDetailHandler(SportsDetail sportsDetail) {
        activity = sportsDetail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 291:
            if (activity.lastResponse != null) {
                ResultInfoObject result = activity.gson.fromJson(
                        activity.lastResponse, ResultInfoObject.class);
                // Success is a substring test on the raw reply and is checked before the code, so
                // any text containing "success" takes this branch and shows result.message.
                if (activity.lastResponse.contains("success")) {
                    ToastUtils.show(activity, result.message);
                } else if (result.code == 50100) {// 请求超时，当前网络状态较差
                    ToastUtils.show(activity, "当前网络状态较差...");
                } else if (result.code == 30100 || result.code == 30101) {// 需要重新登录
                    // The login screen opens only when exitAllUnlessOpen holds; the re-login toast
                    // shows in either case.
                    if (MyApplication.getInstance().exitAllUnlessOpen(
                            LoginActivity.foregroundActivity)) {
                        activity.startActivity(new Intent(activity,
                                LoginActivity.class));
                    }
                    ToastUtils.show(activity, "请重新登陆...");
                } else {
                    ToastUtils.show(activity, result.message);
                }
            }
            break;
        case 289:
            ToastUtils.show(activity, "网络异常...");
            break;
        default:
            break;
        }
    }
}
