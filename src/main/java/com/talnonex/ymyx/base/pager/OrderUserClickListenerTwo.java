/*
 * Opens the profile of the other party in an order when clicked. Role 0 opens ActAccountInfo for
 * the order's technician. Role 1 opens the customer's profile, using ActAccountInfo for customer
 * type 0 and ActUserIntroduce for customer type 1. The user's id and nickname go in the "userId"
 * and "userNick" extras.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.OrderListInfo;

class OrderUserClickListenerTwo implements View.OnClickListener {
    final OrderPager pager;
    /**
     * The order whose counterpart is opened, fixed when the listener is built.
     */
    private final OrderListInfo orderInfo;

    OrderUserClickListenerTwo(OrderPager orderPager, OrderListInfo orderListInfo) {
        this.pager = orderPager;
        this.orderInfo = orderListInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Role is read at click time, not when the listener is constructed.
        if (this.pager.role == 0) {
            intent = new Intent(this.pager.mContext, ActAccountInfo.class);
            intent.putExtra("userId", this.orderInfo.technician.id);
            intent.putExtra("userNick", this.orderInfo.technician.nickname);
        } else if (this.pager.role == 1) {
            if (this.orderInfo.customer.type == 0) {
                intent = new Intent(this.pager.mContext, ActAccountInfo.class);
            } else if (this.orderInfo.customer.type == 1) {
                intent = new Intent(this.pager.mContext, ActUserIntroduce.class);
            }
            intent.putExtra("userId", this.orderInfo.customer.id);
            intent.putExtra("userNick", this.orderInfo.customer.nickname);
        }
        this.pager.mContext.startActivity(intent);
    }
}
