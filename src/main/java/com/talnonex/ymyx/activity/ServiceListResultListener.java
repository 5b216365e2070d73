/*
 * Reports the service list request to ActServiceList's handler as a message code, with the body as
 * msg.obj for codes 111 and 112.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

class ServiceListResultListener implements ResultListener {
    final ActServiceList list;

    ServiceListResultListener(ActServiceList list) {
        this.list = list;
    }

    /**
     * Codes: 111 good body, 112 non-array body containing "error", 113 request failed. Unlike service
     * detail, nothing is cached here.
     */
    @Override
    public void callBack(boolean isReqSuccess, String result) {
        if (isReqSuccess) {
            // trim() lets leading whitespace before the opening bracket still count as an array,
            // so such a body is never treated as an error.
            if (!result.trim().startsWith("[") && result.contains("error")) {
                Message.obtain(list.handler, 112, result).sendToTarget();
            } else {
                Message.obtain(list.handler, 111, result).sendToTarget();
            }
        } else {
            Message.obtain(list.handler, 113).sendToTarget();
        }
    }
}
