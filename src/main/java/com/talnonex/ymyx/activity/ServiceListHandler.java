/*
 * Applies ServiceListResultListener's codes on the service list screen after closing the loading
 * dialog. 111 renders the list, and 112 hands the error body to SPUtils.setErrorResult. 113 shows
 * the empty layout with a tap-to-reload hint whose click listener calls initDate again.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

class ServiceListHandler extends Handler {
    final ActServiceList serviceList;

    ServiceListHandler(ActServiceList serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialog.closeDialog();
        if (msg.what == 111) {
            serviceList.showServices((String) msg.obj);
        } else if (msg.what == 112) {
            SPUtils.setErrorResult(serviceList, serviceList.gson, (String) msg.obj);
        } else if (msg.what == 113) {
            serviceList.emptyLayout.setVisibility(View.VISIBLE);
            serviceList.hintView.setText("网络请求失败,点击重新加载...");
            serviceList.hintView
                    .setOnClickListener(new ServiceListRetryClickListener(this));
        }
    }
}
