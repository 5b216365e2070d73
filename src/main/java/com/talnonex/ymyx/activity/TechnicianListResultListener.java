package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

class TechnicianListResultListener implements ResultListener {
    final ActSelectTechnician technician;

    TechnicianListResultListener(ActSelectTechnician technician) {
        this.technician = technician;
    }

    /**
     * Maps the outcome to handler codes. A JSON array or a body without "error" sends 111, any
     * other body sends 112, and a failed request sends 113. result travels as msg.obj.
     */
    @Override
    public void callBack(boolean isReqSuccess, String result) {
        if (isReqSuccess) {
            if (!result.trim().startsWith("[") && result.contains("error")) {

                Message.obtain(technician.handler, 112, result).sendToTarget();
            } else {
                Message.obtain(technician.handler, 111, result).sendToTarget();

            }
        } else {
            Message.obtain(technician.handler, 113).sendToTarget();
        }
    }
}
