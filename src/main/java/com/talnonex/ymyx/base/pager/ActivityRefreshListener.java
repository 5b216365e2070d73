package com.talnonex.ymyx.base.pager;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.talnonex.ymyx.bean.ActivityListBean;

class ActivityRefreshListener implements OnRefreshListener2<ListView> {
  final ActivityPager pager;

  ActivityRefreshListener(ActivityPager pager) {
    this.pager = pager;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Posts what 0, which the handler answers only by ending the refresh spinner.
    pager.handler.sendEmptyMessage(0);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Needs a loaded list. since is the last activity's id; an id of 42 appends "since=42" to
    // pager.url.
    if (pager.activities != null && pager.activities.size() > 0) {
      pager.url =
          pager.url + "since=" + ((ActivityListBean) pager.activities.get(pager.activities.size() - 1)).id;

      pager.loadingMore = true;
      pager.requestActivities(pager.url, pager.loadingMore);
    }
  }
}
