/*
 * Handles replies to the user main-page request for the activity. A fetch made with loadMore false
 * is the first page: a good reply goes to handleResponse and is saved in CacheUtils under a key
 * built from the user id. On a network failure that saved body is replayed, so the list can still
 * show something. Fetches with loadMore true go to handleResponse with that flag and are never
 * cached. onFinish closes the loading dialog and ends the pull-to-refresh state.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnonex.ymyx.adapter.MainPagerListAdapter;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

class MainPageHttpCallBack extends HttpCallBack {
        /**
         * True when this callback serves a next-page fetch rather than the first page.
         */
        private final boolean loadMore;
        final ActUserMainInfo activity;

        MainPageHttpCallBack(ActUserMainInfo activity, boolean loadMore) {
            this.activity=activity;
            this.loadMore = loadMore;
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            String url = "http://server.example:8080/app-server/user/mainpage?userId" + activity.userInfo.id; // 用些方法设置的缓存
            // Same key string as setCache in onSuccess, so only a body saved by an earlier
            // first-page success is found.
            String cacheResult = CacheUtils.getCache(url, activity);
            if (!TextUtils.isEmpty(cacheResult)) {
                // 如果获取的缓存数据不为空
                activity.handleResponse(cacheResult, false);
            }

            // The toast shows even when cached data was displayed.
            ToastUtils.show(activity, "加载数据失败，请检查网络");
        }

        @Override
        public void onFinish() {
            LoadingDialog.closeDialog();
            activity.pullToRefreshList.onRefreshComplete();
            super.onFinish();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            LogUtils.i("个人主页数据==" + t);

            // A null body or the literal "[[]]" means there are no records.
            if (t != null && !t.equals("[[]]")) {
                // A JSON object body (not the usual array) containing "error" is read as ErrorInfo.
                // Codes other than 50100, 30100 and 30101 show nothing.
                if (t.trim().startsWith("{") && t.contains("error")) {
                    ErrorInfo errorInfo = (new Gson()).fromJson(t,
                            ErrorInfo.class);
                    if (errorInfo.code == 50100) {
                        // 网络请求超时
                        ToastUtils.show(activity, "当前网络状态较差...");
                    } else if (errorInfo.code == 30100
                            || errorInfo.code == 30101) {
                        if (MyApplication.getInstance().exitAllUnlessOpen(
                                LoginActivity.foregroundActivity)) {
                            activity.startActivity(new Intent(activity,
                                    LoginActivity.class));
                        }
                        ToastUtils.show(activity, "请重新登陆...");
                    }
                } else {
                    activity.handleResponse(t, loadMore);
                    // Only first-page replies are cached, under the key onFailure reads.
                    if (!loadMore) {
                        String url = "http://server.example:8080/app-server/user/mainpage?userId"
                                + activity.userInfo.id; // 用些方法设置的缓存
                        CacheUtils.setCache(url, t, activity);
                    }
                }
            } else {
                // For a next page this is the end of the data. For the first page, a fresh adapter
                // built from the activity replaces the old one on the list.
                if (loadMore) {
                    ToastUtils.show(activity, "没有更多数据");
                } else {
                    activity.adapter = new MainPagerListAdapter(activity);
                    activity.pullToRefreshList.setAdapter(activity.adapter);
                }
            }
        }
    }
