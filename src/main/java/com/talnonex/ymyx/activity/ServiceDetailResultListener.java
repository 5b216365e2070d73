/*
 * Sorts the detail request result into handler codes, passing the body as msg.obj. A failed
 * request sends 113. A body containing "error" sends 112. Any other body is first cached under the
 * item-detail URL for serviceId and then sent as 111, so ServiceDetailHandler can fall back to
 * that copy later.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

class ServiceDetailResultListener implements ResultListener {
    final ActServiceDetail detail;

    ServiceDetailResultListener(ActServiceDetail detail) {
        this.detail = detail;
    }

    @Override
    public void callBack(boolean isReqSuccess, String result) {
        if (isReqSuccess) {
            if (result.contains("error")) {
                Message.obtain(detail.handler, 112, result).sendToTarget();
            } else {
                CacheUtils.setCache("http://api.example:8080/ymys-server/serviceItem/itemDetail?id="
                        + detail.serviceId, result, detail);
                Message.obtain(detail.handler, 111, result).sendToTarget();
            }
        } else {
            Message.obtain(detail.handler, 113).sendToTarget();
        }
    }
}
