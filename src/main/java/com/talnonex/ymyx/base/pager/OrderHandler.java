/*
 * Applies order-list results on the handler's thread. Every message first closes the loading
 * dialog and ends the pull indicator. Then 111 parses the body, 112 passes the error body to
 * SPUtils, and 114 swaps the list for the hint view. 113, the failure code sent by
 * OrderResultListener, gets only those common steps.
 */
package com.talnonex.ymyx.base.pager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

class OrderHandler extends Handler {
    final OrderPager pager;

    OrderHandler(OrderPager orderPager) {
        this.pager = orderPager;
    }

    @Override
    public void handleMessage(Message message) {
        // Done for every message, so a failed load still stops the spinner and the pull indicator.
        LoadingDialog.closeDialog();
        this.pager.refreshList.onRefreshComplete();
        if (message.what == 111) {
            this.pager.parseOrders((String) message.obj);
        } else if (message.what == 112) {
            SPUtils.setErrorResult(this.pager.mContext, this.pager.gson, (String) message.obj);
        } else if (message.what == 114) {
            this.pager.refreshList.setVisibility(View.GONE);
            this.pager.hintView.setVisibility(View.VISIBLE);
        } else if (message.what != 113) {
        }
    }
}
