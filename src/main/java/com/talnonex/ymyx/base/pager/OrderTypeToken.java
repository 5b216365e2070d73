/*
 * Captures List<OrderListInfo> as a generic type so that Gson can parse order lists.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.OrderListInfo;

import java.util.List;

class OrderTypeToken extends TypeToken<List<OrderListInfo>> {
    final OrderPager pager;

    OrderTypeToken(OrderPager orderPager) {
        this.pager = orderPager;
    }
}
