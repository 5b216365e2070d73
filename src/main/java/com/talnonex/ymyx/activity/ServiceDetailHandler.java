/*
 * Applies ServiceDetailResultListener's codes on the detail screen after closing the loading
 * dialog. 111 shows the body, and 112 passes the error body to SPUtils.setErrorResult. 113 is sent
 * when the request failed; it loads the copy cached for the current service id and shows it if one
 * exists.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

class ServiceDetailHandler extends Handler {
    final ActServiceDetail detail;

    ServiceDetailHandler(ActServiceDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialog.closeDialog();
        if (msg.what == 111) {
            detail.showDetail((String) msg.obj);
        } else if (msg.what == 112) {
            SPUtils.setErrorResult(detail, detail.gson, (String) msg.obj);
        } else if (msg.what == 113) {
            // 断网了，读取缓存
            String url = "http://api.example:8080/ymys-server/serviceItem/itemDetail?id="
                    + detail.serviceId;
            String cacheResult = CacheUtils.getCache(url, detail);// 读取缓存
            if (!TextUtils.isEmpty(cacheResult)) {
                // 显示缓存
                detail.showDetail(cacheResult);
            }
        }
    }
}
