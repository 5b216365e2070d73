/*
 * Restarts the order load when the user pulls the list.
 */
package com.talnonex.ymyx.base.pager;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OrderPager pager;

    OrderRefreshListener(OrderPager orderPager) {
        this.pager = orderPager;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The flag is set before initData, so it is already true while the reload runs.
        this.pager.refreshing = true;
        this.pager.initData();
    }
}
