package com.talnonex.ymyx.base.pager;

import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp calls these methods off the UI thread, so results are passed through pager.handler, with
 * requestType as the message what.
 */
class NewsResponseCallback implements Callback {
    final NewsPager pager;
    private final int requestType;


    NewsResponseCallback(NewsPager activity, int requestType) {

        pager = activity;
        this.requestType = requestType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The fallback reads the cached first page and posts it only for a first-page request. A
        // failed pull only ends the pull indicator.
        LoadingDialog.closeDialog();
        // 尝试显示缓存数据
        String json = CacheUtils.getCache(pager.cacheKey, pager.mContext);
        if (requestType == 0 && !TextUtils.isEmpty(json)) {
            Message.obtain(pager.handler, requestType, json).sendToTarget();
        } else if (requestType != 0) {
            pager.handler.post(new Runnable() {
                @Override
                public void run() {
                    pager.refreshListView.onRefreshComplete();
                }
            });
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("Unexpected code " + response.code()));
        } else {
            // 将网络请求结果转换成字符串
            LoadingDialog.closeDialog();
            // string() reads the whole body and can be called only once.
            final String json = response.body().string();

            LogUtils.e("当前tab的结果是==" + json);
            // A body that is not a JSON array and contains "error" is sent as what 3 instead of
            // being parsed as news.
            if (json.trim().startsWith("[") || !json.contains("error")) {
                // 缓存第一页
                if (requestType == 0) {
                    // Only first-page results are cached, so pull results never overwrite the
                    // entry.
                    CacheUtils.setCache(pager.cacheKey, json, pager.mContext);
                }
                // 将从网络获取的数据通过handler传递到主线程
                Message.obtain(pager.handler, requestType, json).sendToTarget();
            } else {
                Message.obtain(pager.handler, 3, json).sendToTarget();
            }
        }
    }
}
