/*
 * Handles the banner request that NewsFragment starts once the tabs are parsed, on OkHttp's
 * background thread. It fills the fragment's bannerList from the response, or from the copy cached
 * under bannerUrl when the request fails. It hands all UI work to the fragment's handler: what 0
 * builds the pages, 1 passes an error body and 2 shows the failure toast.
 */
package com.talnonex.ymyx.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class BannerCallback implements Callback {
    final NewsFragment newsFragment;

    BannerCallback(NewsFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("当前banner的结果是==" + e.toString());
        // 请求失败时,读取缓存的轮播图
        String cache = CacheUtils.getCache(newsFragment.bannerUrl, newsFragment.mActivity);
        if (!TextUtils.isEmpty(cache)) {
            newsFragment.bannerList = newsFragment.gson.fromJson(cache, new BannerCacheToken(this).getType());
            Message.obtain(newsFragment.handler, 0).sendToTarget();
        }
        // Sent even when the cache restored the banners, so the failure toast follows pages built
        // from cached data.
        Message.obtain(newsFragment.handler, 2).sendToTarget();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // Set before parsing, so lazyLoad stops requesting once any successful banner response
            // arrives.
            newsFragment.mHasLoadedOnce = true;
            String result = response.body().string();
            LogUtils.e("当前banner的结果是==" + result);
            // A body is accepted if it starts with '[' or lacks the word error; an object body
            // that contains error goes to what 1 instead.
            if (result.trim().startsWith("[") || !result.contains("error")) {
                newsFragment.bannerList = newsFragment.gson.fromJson(result, new BannerListToken(this).getType());
                // The raw body is cached only after it has parsed, to serve onFailure later.
                CacheUtils.setCache(newsFragment.bannerUrl, result, newsFragment.mActivity);
                Message.obtain(newsFragment.handler, 0).sendToTarget();
            } else {
                Message.obtain(newsFragment.handler, 1, result).sendToTarget();
            }
        } else {
            response.close();
        }
    }
}
