/*
 * Turns a pull on a category row into a request. It reads the row's position, holder and inner
 * adapter from the tags set in CategoryListAdapter.getView, then builds an eduVedio/list URL
 * around the first or last loaded id and passes it to loadCategoryPage. Pull-down asks for up to
 * 20 items with max set to the first id, as page 0. Pull-up asks for up to 10 items with since set
 * to the last id, as page 1.
 */
package com.talnonex.ymyx.base.pager;

import android.widget.HorizontalScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.HorizontalListViewAdapter;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.utils.LogUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

class CategoryRefreshListener implements OnRefreshListener2<HorizontalScrollView> {
  final CategoryListAdapter adapter;

  CategoryRefreshListener(CategoryListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
    int position = (Integer) refreshView.getTag(R.id.tag_first);
    // The first item's id bounds the refresh, so the category's list must hold at least one item
    // when the user pulls down.
    int refresh = adapter.lists.get(position).get(0).id;
    String cat = (String) adapter.pager.categoryNames.get(position);
    TabHolder holder = (TabHolder) refreshView.getTag(R.id.tag_second);
    HorizontalListViewAdapter listAdapter = (HorizontalListViewAdapter) refreshView.getTag(R.id.tag_third);
    StringBuilder sb = new StringBuilder();
    sb.append(RequestSigner.getInstance().buildRequestUrl(adapter.pager.activity, "eduVedio/list?"));
    sb.append("batchsize=20&max=").append(refresh);
    // URLEncoder.encode with one argument uses the platform default charset, and non-ASCII
    // category names are percent-encoded here.
    sb.append("&category=").append(URLEncoder.encode(cat));
    String url = sb.toString();
    LogUtils.v("视频刷新url=" + url);
    adapter.loadCategoryPage(holder, url, cat, 0, position, listAdapter);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
    int position = (Integer) refreshView.getTag(R.id.tag_first);
    HorizontalListViewAdapter listAdapter = (HorizontalListViewAdapter) refreshView.getTag(R.id.tag_third);
    TabHolder tabViewHolder = (TabHolder) refreshView.getTag(R.id.tag_second);
    ArrayList<VideoListBean> list = adapter.lists.get(position);
    String cat = (String) adapter.pager.categoryNames.get(position);
    // The last item's id is the paging cursor; for example, ids [30,29,28] send since=28.
    // pageIndex 1 makes applyCategoryPage append the reply.
    int since = list.get(list.size() - 1).id;
    StringBuilder sb = new StringBuilder();
    sb.append(RequestSigner.getInstance().buildRequestUrl(adapter.pager.activity, "eduVedio/list?"));
    sb.append("batchsize=10&since=").append(since);
    sb.append("&category=").append(URLEncoder.encode(cat));
    String url = sb.toString();
    LogUtils.v("视频加载更多url=" + url);
    adapter.loadCategoryPage(tabViewHolder, url, cat, 1, position, listAdapter);
  }
}
