/*
 * Pull-to-refresh listener that loads the next page of a user's main page, or only ends the
 * refresh when there is no paging state.
 */
package com.talnonex.ymyx.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.utils.LogUtils;

class MainPageRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final ActUserMainInfo activity;

    MainPageRefreshListener(ActUserMainInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without since parameters or page data there is nothing to continue from, so the short
        // task just closes the refresh header.
        if ((activity.sinceParams == null)
                || activity.sinceParams.equals("")
                || (activity.pageData == null)) {
            // 如果数据为空，是往上拉监听，则不做处理
            new RefreshCompleteTask(activity).execute();
        } else {
            StringBuilder urlLoad = new StringBuilder(RequestSigner
                    .getInstance().buildRequestUrl(activity, "user/mainpage?"));
            // The URL is the signed base plus id= and the user id, with sinceParams appended as
            // is.
            urlLoad.append("id=").append(activity.userInfo.id)
                    .append(activity.sinceParams.toString());
            LogUtils.e(urlLoad.toString());
            activity.fetchPage(urlLoad.toString(), true);
        }
    }
}
