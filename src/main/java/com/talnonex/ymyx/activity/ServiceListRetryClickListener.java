/*
 * Reload action for the failed-request hint: it reaches the list screen through the handler that
 * installed it and calls initDate to request again.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ServiceListRetryClickListener implements OnClickListener {
    final ServiceListHandler handler;

    ServiceListRetryClickListener(ServiceListHandler serviceListHandler) {
        this.handler = serviceListHandler;
    }

    @Override
    public void onClick(View v) {
        handler.serviceList.initDate();
    }
}
