/*
 * Receives the network reply for one category page. It hands the reply, together with every
 * request parameter captured at construction, to a CategoryLoadResultTask posted on the pager's
 * handler. The list and views are then changed on that handler's thread instead of the callback's.
 */
package com.talnonex.ymyx.base.pager;

import com.talnonex.ymyx.adapter.HorizontalListViewAdapter;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

class CategoryLoadCallback implements ResultListener {
  final CategoryListAdapter outer;
  private final TabHolder viewHolder;
  private final String category;
  private final int pageIndex;
  private final int position;
  private final HorizontalListViewAdapter listAdapter;

  CategoryLoadCallback(CategoryListAdapter outer, TabHolder viewHolder, String category, int pageIndex, int position,
      HorizontalListViewAdapter listAdapter) {
    this.outer = outer;
    this.viewHolder = viewHolder;
    this.category = category;
    this.pageIndex = pageIndex;
    this.position = position;
    this.listAdapter = listAdapter;
  }

  @Override
  public void callBack(boolean success, String result) {
    // The raw body is logged before any check, on failure as well as success.
    LogUtils.v("视频加载结果" + result);
    // Hand the result over to the UI thread
    outer.pager.handler.post(new CategoryLoadResultTask(this, viewHolder, success, result, category, pageIndex, position, listAdapter));
  }
}
