/*
 * Receives the time chosen in the date-time picker, stores it as ActPostOrder's orderTime and
 * shows it in the day view.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.widget.SelectDateTime.CallBackTime;

class PostOrderTimeCallBack implements CallBackTime {
    final ActPostOrder postOrder;

    PostOrderTimeCallBack(ActPostOrder postOrder) {
        this.postOrder = postOrder;
    }

    @Override
    public void returnSelectTime(String time) {
        postOrder.orderTime = time;
        postOrder.dayView.setText(time);
    }
}
