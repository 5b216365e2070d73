/*
 * Handles both pull directions of the focus list. Pull-down reloads the first page, and pull-up
 * asks for the next batch after the last loaded item.
 */
package com.talnonex.ymyx.base.pager;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;
import com.talnonex.ymyx.utils.LogUtils;

class GroupFocusRefreshListener implements OnRefreshListener2<ListView> {
  final GroupFocusPager pager;

  GroupFocusRefreshListener(GroupFocusPager pager) {
    this.pager = pager;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    final String url =
        RequestSigner.getInstance().buildRequestUrl(pager.mActivity,
            "beautyZone/list?") + pager.params;
    if (pager.focusList != null && pager.focusList.size() > 0) {
      LogUtils.i("下拉刷新请求的url" + url);
      // refreshing is true only when a list already exists. A null or empty list counts as a first
      // load.
      pager.refreshing = true;
      pager.loadData(url, pager.refreshMode);
    } else {
      // 第一次请求数据
      pager.refreshing = false;
      pager.loadData(url, pager.refreshMode);
    }
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    pager.refreshing = false;
    if (pager.focusList != null && pager.focusList.size() > 0) {
      // The last item's id is the cursor. With id 57, the url ends in
      // &batchsize=20&type=<type>&since=57 after the userId.
      int since = ((GroupFocusUserMsg) pager.focusList.get(pager.focusList.size() - 1)).id;
      String url =
          RequestSigner.getInstance().buildRequestUrl(pager.mActivity,
              "beautyZone/list?");
      String moreListUrl =
          url + "userId=" + pager.userId + "&batchsize=20" + "&type=" + pager.type + "&since="
              + since;
      LogUtils.i("加载更多请求的url" + moreListUrl);
      pager.loadData(moreListUrl, pager.loadMoreMode);
    } else {
      // With nothing loaded, no request is sent, so the spinner is ended here directly.
      refreshView.onRefreshComplete();
    }
  }
}
