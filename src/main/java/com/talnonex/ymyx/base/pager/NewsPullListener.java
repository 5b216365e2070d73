/*
 * Turns pull gestures on the news list into incremental requests. Pull-down asks for items newer
 * than the first one (request 1). Pull-up asks for items older than the last one (request 2). When
 * the list is empty, pull-down reloads the first page and pull-up just stops the indicator.
 */
package com.talnonex.ymyx.base.pager;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.utils.LogUtils;

import java.net.URLEncoder;

class NewsPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NewsPager pager;

    NewsPullListener(NewsPager newsPager) {
        super();
        this.pager = newsPager;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // 获取当前适配器数据集合中的,第一条
        if (pager.newsItems != null && pager.newsItems.size() > 0) {
            // The newest item at the top of the list marks where the new data should begin.
            int firstId = pager.newsItems.get(0).id;

            // 如果获取条目成功,那么发送网路请求
            //	max代表当前加载的最大id值
            String requestUrl = RequestSigner.getInstance().buildRequestUrl(pager.mContext, "article/list?");
            String params = "batchsize=20";
            params = params + "&type=" + URLEncoder.encode(pager.channelName);
            // 标清从哪条开始加载新的数据
            params = params + "&max=" + firstId;

            String url = requestUrl + params;
            LogUtils.i("下拉刷新的url是" + url);
            pager.loadNews(url, 1);
        } else {
            // 获取条目失败,那么重新加载界面
            pager.initData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 以集合中最后一条数据的ID,加载下一页数据,since代表加载哪条之前的数据
        if (pager.newsItems != null && pager.newsItems.size() > 0) {
            // The last item marks the point that older data is loaded from; NewsHandler appends
            // the result.
            int lastId = pager.newsItems.get(pager.newsItems.size() - 1).id;

            String requestUrl = RequestSigner.getInstance().buildRequestUrl(pager.mContext,
                    "article/list?");
            String params = "batchsize=20";
            params = params + "&type=" + URLEncoder.encode(pager.channelName);

            // 判断从哪条开始加载旧的数据
            params = params + "&since=" + lastId;

            String url = requestUrl + params;
            LogUtils.i("下拉刷新的url是" + url);
            pager.loadNews(url, 2);
        } else {
            // Nothing to page from, so the indicator is stopped here instead of by NewsHandler.
            pager.refreshListView.onRefreshComplete();
        }
    }
}
