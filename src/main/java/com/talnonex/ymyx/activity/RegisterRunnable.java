/*
 * Submits the activity's params through Utils.registerInfo on a worker thread and stores the reply
 * in registerResult. It then posts code 1 to uiHandler, or code 2 when the reply is null.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.Utils;

class RegisterRunnable implements Runnable {
    final RegisterActivity activity;

    RegisterRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.registerResult = Utils.registerInfo(activity.params);
        if (activity.registerResult != null) {
            LogUtils.e("拿到了不为空的返回结果");
            Message.obtain(activity.uiHandler, 1).sendToTarget();
        } else {
            LogUtils.e("拿到了==空的返回结果");
            Message.obtain(activity.uiHandler, 2).sendToTarget();
        }
    }
}
