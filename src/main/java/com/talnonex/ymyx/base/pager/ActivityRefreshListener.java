package com.talnonex.ymyx.base.pager;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.ActivityListBean;

class ActivityRefreshListener implements OnRefreshListener2<ListView> {
  final ActivityPager pager;

  ActivityRefreshListener(ActivityPager pager) {
    this.pager = pager;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Reloads the first page; the reply ends the refresh spinner.
    pager.initData();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Needs a loaded list. since is the last activity's id; an id of 42 appends "since=42" to
    // a freshly signed list url.
    if (pager.activities != null && pager.activities.size() > 0) {
      pager.url =
          RequestSigner.getInstance().buildRequestUrl(pager.mContext, "activity/list?")
              + "since=" + ((ActivityListBean) pager.activities.get(pager.activities.size() - 1)).id;

      pager.loadingMore = true;
      pager.requestActivities(pager.url, pager.loadingMore);
    }
  }
}
