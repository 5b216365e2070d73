/*
 * Handles both pulls on the VideoListPager grid by building an eduVedio/list URL for at most 20
 * items and calling loadVideos. Pull-down sends max with the first id as page 1, so showResult
 * prepends the reply. Pull-up sends since with the last id as page 2, so showResult appends it.
 */
package com.talnonex.ymyx.base.pager;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.talnonex.ymyx.api.RequestSigner;

import java.net.URLEncoder;

class GridRefreshListener implements OnRefreshListener2<GridView> {
  final VideoListPager pager;

  GridRefreshListener(VideoListPager pager) {
    this.pager = pager;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    if (pager.videoList != null && pager.videoList.size() > 0) {
      int newMax = pager.videoList.get(0).id;
      StringBuilder sb = new StringBuilder();
      sb.append(RequestSigner.getInstance().buildRequestUrl(pager.mContext, "eduVedio/list?"));
      sb.append("batchsize=20");
      sb.append("&category=").append(URLEncoder.encode(pager.category));
      sb.append("&max=").append(newMax);
      String url = sb.toString();
      pager.loadVideos(url, 1);
    } else {
      // With nothing loaded there is no id to page from, so the full first-page load runs again.
      pager.initData();
    }
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
    if (pager.videoList != null && pager.videoList.size() > 0) {
      int since = pager.videoList.get(pager.videoList.size() - 1).id;
      StringBuilder sb = new StringBuilder();
      sb.append(RequestSigner.getInstance().buildRequestUrl(pager.mContext, "eduVedio/list?"));
      sb.append("batchsize=20");
      sb.append("&category=").append(URLEncoder.encode(pager.category));
      sb.append("&since=").append(since);
      String url = sb.toString();
      pager.loadVideos(url, 2);
    } else {
      // There is nothing to page after, so only the pull indicator is stopped.
      pager.refreshGrid.onRefreshComplete();
    }
  }
}
