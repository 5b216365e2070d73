/*
 * Shows, on the handler's thread, the outcomes that the registration runnables post. Code 1 reads
 * registerResult: success parses the user id, toasts and finishes, while error shows the server
 * message. Code 2 reports a network error, and codes 3 and 4 both show resultInfo's message.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 返回注册结果
                if ("success".equals(activity.registerResult.status)) {

                    String messagee = activity.registerResult.message;
                    // 最后一个冒号后面是用户id
                    activity.countdown = Integer.parseInt(messagee.substring(messagee
                            .lastIndexOf(":") + 1));
                    LogUtils.e("用户id是=" + activity.countdown);
                    ToastUtils.show(activity, "注册成功,请登录...");
                    activity.finish();

                } else if ("error".equals(activity.registerResult.status)) {
                    ToastUtils.show(activity, activity.registerResult.message);
                }
                break;
            case 2:// 返回结果为null
                ToastUtils.show(activity, "网络异常，请重试");
                break;
            case 3:
                ToastUtils.show(activity, activity.resultInfo.message);

                break;
            case 4:
                ToastUtils.show(activity, activity.resultInfo.message);
                break;
        }

    }
}
