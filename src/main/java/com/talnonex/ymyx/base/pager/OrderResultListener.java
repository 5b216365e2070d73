package com.talnonex.ymyx.base.pager;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils;

class OrderResultListener implements OkHttpUtils.ResultListener {
    final OrderPager pager;

    OrderResultListener(OrderPager orderPager) {
        this.pager = orderPager;
    }

    @Override
    public void callBack(boolean isSucc, String data) {
        // Success bodies that are not a JSON array and contain "error" are sent as 112, and all other success bodies as 111
        // for parsing. A failure sends 113 with no data.
        if (isSucc) {
            if (!data.trim().startsWith("[") && data.contains("error")) {
                Message.obtain(this.pager.handler, 112, data).sendToTarget();
            } else {
                Message.obtain(this.pager.handler, 111, data).sendToTarget();
            }
        } else {
            Message.obtain(this.pager.handler, 113).sendToTarget();
        }
    }
}
