/*
 * Shows one row per category, each row holding a pull-to-refresh horizontal list of that
 * category's videos. getView builds each row and stores the row's position, holder and inner
 * adapter as tags on its refresh view. CategoryRefreshListener reads those tags back to build a
 * request and calls loadCategoryPage. The reply returns through CategoryLoadCallback and
 * CategoryLoadResultTask, which call applyCategoryPage to merge the new page into the per-category
 * list. lists is indexed in the same order as pager.categoryNames.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.HorizontalListViewAdapter;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class CategoryListAdapter extends BaseAdapter {
  final VideoAllPager pager;

  CategoryListAdapter(VideoAllPager pager) {
    this.pager = pager;
  }

  /**
   * Holds one video list per category, at the same index as that category's name in
   * pager.categoryNames. getCount and getView read it directly, so setLists must run before the
   * adapter is attached.
   */
  ArrayList<ArrayList<VideoListBean>> lists;
  /**
   * Replaced on every getView call, so it refers only to the adapter of the most recently bound
   * row.
   */
  HorizontalListViewAdapter currentAdapter;

  /**
   * pageIndex 0 means refresh and 1 means load more. It travels unchanged through the callback and
   * the task, where it picks both the merge in applyCategoryPage and the toast text for an empty
   * reply.
   */
  protected void loadCategoryPage(TabHolder viewHolder, String url, String category, int pageIndex, int position, HorizontalListViewAdapter listAdapter) {
    OkHttpUtils.getCallBack(pager.activity, url, new CategoryLoadCallback(this, viewHolder, category, pageIndex, position, listAdapter));
  }

  public void setLists(ArrayList<ArrayList<VideoListBean>> lists) {
    this.lists = lists;
    notifyDataSetChanged();
  }

  protected void applyCategoryPage(TabHolder viewHolder, String result, String category, int pageIndex, int position, HorizontalListViewAdapter listAdapter) {
    // The list to change is found by the category name, mapped back to its index in categoryNames,
    // not by the row position passed along.
    int cIndex = pager.categoryNames.indexOf(category);
    ArrayList<VideoListBean> list = lists.get(cIndex);
    // Page 0 is a pull-down refresh: each item is inserted at index i, so the new batch keeps its
    // own order ahead of the old items. For example, [5,4] plus [7,6] gives [7,6,5,4]. Any other
    // page is appended at the end.
    if (pageIndex == 0) {
      Type type = new CategoryRefreshTypeToken(this).getType();
      ArrayList<VideoListBean> lis = OkHttpUtils.gson.fromJson(result, type);
      for (int i = 0; i < lis.size(); i++) {
        VideoListBean bean = lis.get(i);
        list.add(i, bean);
      }
    } else {
      Type type1 = new CategoryMoreTypeToken(this).getType();
      ArrayList<VideoListBean> beans = OkHttpUtils.gson.fromJson(result, type1);
      list.addAll(beans);
    }
    // The inner adapter gets the updated list, then the row is laid out again and its width
    // recomputed so the horizontal list can fit the new items.
    listAdapter.setData(list, position);
    viewHolder.tabList.requestLayout();
    listAdapter.notifyDataSetChanged();
    CommonUtils.setListViewWidth(viewHolder.tabList);
  }


  @Override
  public int getCount() {
    return lists.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TabHolder viewHolder;
    if (convertView == null) {
      convertView = View.inflate(pager.mContext, R.layout.list_video_item, null);
      viewHolder = new TabHolder(this, convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (TabHolder) convertView.getTag();
    }
    String cat = (String) pager.categoryNames.get(position);
    // A fresh inner adapter is built on every bind, recycled rows included, so a row never keeps
    // the data of the category it showed before.
    currentAdapter = new HorizontalListViewAdapter(parent.getContext(), position);
    ArrayList<VideoListBean> list = lists.get(position);
    viewHolder.titleView.setText(cat);
    viewHolder.refreshScrollView.setMode(Mode.BOTH);
    // Position, holder and this row's adapter ride on the refresh view as tags, so the shared
    // listener type can tell which row was pulled.
    viewHolder.refreshScrollView.setTag(R.id.tag_first, position);
    viewHolder.refreshScrollView.setTag(R.id.tag_second, viewHolder);
    viewHolder.refreshScrollView.setTag(R.id.tag_third, currentAdapter);
    viewHolder.refreshScrollView.setOnRefreshListener(new CategoryRefreshListener(this));
    viewHolder.scrollView = viewHolder.refreshScrollView.getRefreshableView();
    currentAdapter.setData(list, position);
    viewHolder.tabList.setAdapter(currentAdapter);
    CommonUtils.setListViewWidth(viewHolder.tabList);
    return convertView;
  }
}
