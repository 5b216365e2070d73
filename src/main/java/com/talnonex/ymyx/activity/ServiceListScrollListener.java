/*
 * Scroll listener for the service list whose two callbacks are empty, so attaching it triggers no
 * loading or other action while scrolling.
 */
package com.talnonex.ymyx.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ServiceListScrollListener implements OnScrollListener {
    final ActServiceList list;

    ServiceListScrollListener(ActServiceList list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
