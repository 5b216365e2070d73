/*
 * Runs on the pager's handler to finish one category load. It stops the refresh animation, then
 * shows a toast for a failed or empty reply, or merges a non-empty reply through
 * applyCategoryPage.
 */
package com.talnonex.ymyx.base.pager;

import android.text.TextUtils;

import com.talnonex.ymyx.adapter.HorizontalListViewAdapter;
import com.talnonex.ymyx.utils.ToastUtils;

class CategoryLoadResultTask implements Runnable {
  final CategoryLoadCallback callback;
  private final TabHolder viewHolder;
  private final boolean success;
  private final String result;
  private final String category;
  private final int pageIndex;
  private final int position;
  private final HorizontalListViewAdapter listAdapter;

  CategoryLoadResultTask(CategoryLoadCallback callback, TabHolder viewHolder, boolean success, String result, String category, int pageIndex,
      int position, HorizontalListViewAdapter listAdapter) {
    this.callback = callback;
    this.viewHolder = viewHolder;
    this.success = success;
    this.result = result;
    this.category = category;
    this.pageIndex = pageIndex;
    this.position = position;
    this.listAdapter = listAdapter;
  }

  @Override
  public void run() {
    // The refresh is ended first, on every path, so the pull indicator stops after an empty or
    // failed reply too.
    viewHolder.refreshScrollView.onRefreshComplete();
    if (success) {
      // Empty means a null or empty string, or exactly []. For an empty reply, pageIndex 1 (load
      // more) reports no more data and pageIndex 0 (refresh) reports no newer data.
      if (TextUtils.isEmpty(result) || result.equals("[]")) {
        if (pageIndex == 1) {
          ToastUtils.show(callback.outer.pager.activity, "没有更多数据");
        } else {
          ToastUtils.show(callback.outer.pager.activity, "没有最新数据");
        }
      } else {
        callback.outer.applyCategoryPage(viewHolder, result, category, pageIndex, position, listAdapter);
      }
    } else {
      ToastUtils.show(callback.outer.pager.activity, "加载数据失败");
    }
  }
}
