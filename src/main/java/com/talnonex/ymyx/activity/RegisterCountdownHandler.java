/*
 * Drives the resend-code countdown. Each message 0 shows the remaining seconds, decrements
 * countdownLimit and asks the activity to schedule the next tick. At zero it restores the button
 * text, re-enables the button and resets the limit to 119.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 倒计时
                if (activity.countdownLimit > 0) {

                    activity.getCodeText.setText("重新获取(" + activity.countdownLimit + "s)");
                    activity.countdownLimit--;
                    activity.scheduleCountdownTick();
                } else {
                    activity.getCodeText.setText("获取验证码");
                    activity.getCodeText.setEnabled(true);
                    activity.countdownLimit = 119;
                }
                break;
        }
    }
}
