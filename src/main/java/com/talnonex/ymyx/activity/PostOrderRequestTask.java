/*
 * Submits an order with Utils.postOrder and reports the outcome to ActPostOrder's handler. The
 * result is stored in postOrder.resultInfo before a message is sent, so the handler reads the
 * reply from that field and not from the message. It sends 0 for status "success", 1 for any other
 * status, and 2 when no result came back.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.Utils;

import java.util.HashMap;

class PostOrderRequestTask implements Runnable {
    final ActPostOrder postOrder;
    private final String url;
    private final HashMap params;

    PostOrderRequestTask(ActPostOrder postOrder, String url, HashMap params) {
        this.postOrder = postOrder;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        postOrder.resultInfo = Utils.postOrder(url, params);
        if (postOrder.resultInfo != null) {
            if (postOrder.resultInfo.status.equals("success")) {
                Message.obtain(postOrder.handler, 0).sendToTarget();
            } else {
                Message.obtain(postOrder.handler, 1).sendToTarget();
            }
        } else {
            Message.obtain(postOrder.handler, 2).sendToTarget();
        }
    }
}
