/*
 * Runnable that runs a password change with the given map through Utils.changePasswd and stores
 * the reply in the activity's resultInfo. It then posts what 1 to the activity's handler when
 * there is a reply, or what 2 when there is none.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.Utils;

import java.util.HashMap;

class PasswordChangeRunnable implements Runnable {

    final AccountSetting activity;
    private final HashMap params;

    PasswordChangeRunnable(AccountSetting activity, HashMap map) {
        this.activity=activity;
        params=map;
    }

    @Override
    public void run() {
        // 请求post之后返回的值
        activity.resultInfo = Utils.changePasswd(activity, params);
        if (activity.resultInfo != null) {
            // 返回内容不为空的处理
            LogUtils.d("拿到了不为空的返回结果"
                    + activity.resultInfo.status.toString());

            // resultInfo is written before the message is sent, so the handler can read it when it
            // handles what 1.
            Message.obtain(activity.handler,
                    1).sendToTarget();
        } else {
            // 返回内容为空的处理
            LogUtils.d("拿到了==空的返回结果");

            Message.obtain(activity.handler,
                    2).sendToTarget();
        }
    }
}
