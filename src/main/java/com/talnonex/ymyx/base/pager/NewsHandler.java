/*
 * Runs on the thread whose Looper was current when it was built, and applies network results to
 * NewsPager's shared fields. Message what selects the request: 0 replaces the list and builds a
 * new adapter, 1 prepends newer items, 2 appends older ones, and 3 passes an error body on. Cases
 * 1 and 2 also end the pull-to-refresh indicator.
 */
package com.talnonex.ymyx.base.pager;

import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.adapter.NewsAdapter;
import com.talnonex.ymyx.bean.NewsListItemBean;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class NewsHandler extends Handler {
    final NewsPager pager;

    NewsHandler(NewsPager newsPager) {
        super();
        this.pager = newsPager;
    }

    @Override
    public void handleMessage(Message msg) {
        String json = (String) msg.obj;
        switch (msg.what) {
            case 0:
                // A first-page load, whether fresh or from cache, discards the old list and
                // adapter entirely.
                pager.newsItems = pager.gson.fromJson(json, new NewsFirstPageTypeToken(this).getType());
                pager.newsAdapter = new NewsAdapter(pager.mContext);
                pager.newsAdapter.setData(pager.newsItems);
                pager.listView.setAdapter(pager.newsAdapter);
                break;
            case 1:
                // Ends the pull indicator before parsing, so it stops whatever the body contains.
                pager.refreshListView.onRefreshComplete();
                List<NewsListItemBean> newerItems = pager.gson.fromJson(json, new NewsNewerTypeToken(this).getType());

                if (newerItems != null) {
                    if (pager.newsItems == null) {
                        pager.newsItems = new ArrayList<NewsListItemBean>();
                        pager.newsItems.addAll(newerItems);
                    } else {
                        // Newer items go in front. For example, a list [10, 9, 8] plus a batch
                        // [12, 11] becomes [12, 11, 10, 9, 8]. A pull-down only sends what 1 when
                        // newsItems is non-empty, so newsAdapter already exists here.
                        pager.newsItems.addAll(0, newerItems);
                    }
                }
                pager.newsAdapter.setData(pager.newsItems);
                pager.newsAdapter.notifyDataSetChanged();

                break;
            case 2:
                pager.refreshListView.onRefreshComplete();
                //  解析json数据并绑定适配器
                List<NewsListItemBean> olderItems = pager.gson.fromJson(json, new NewsOlderTypeToken(this).getType());
                // A null or empty batch is treated as the end of the older data and shows a toast
                // instead of changing the list.
                if (olderItems != null && olderItems.size() > 0) {
                    if (pager.newsItems == null) {
                        pager.newsItems = new ArrayList<NewsListItemBean>();
                    } else {
                        pager.newsItems.addAll(olderItems);
                    }
                } else {
                    ToastUtils.show(pager.mContext, "没有更多数据");
                }
                pager.newsAdapter.setData(pager.newsItems);
                pager.newsAdapter.notifyDataSetChanged();

                break;
            case 3:
                // Error bodies are handled by SPUtils; case 3 then falls through to default, which
                // does nothing.
                SPUtils.setErrorResult(pager.mContext, pager.gson, json);
            default:
                break;
        }
    }
}
