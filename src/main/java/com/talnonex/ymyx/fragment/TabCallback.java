package com.talnonex.ymyx.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TabCallback implements Callback {
    final NewsFragment newsFragment;

    TabCallback(NewsFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    /**
     * The cache is keyed by typeUrl, not the signed URL that was requested. Parsing cached tabs
     * also starts the banner request, and the failure toast (what 2) is still always sent.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // 请求失败时,读取缓存的标签
        String cache = CacheUtils.getCache(newsFragment.typeUrl, newsFragment.mActivity);
        if (!TextUtils.isEmpty(cache)) {
            newsFragment.parseTabJson(cache);
        }
        Message.obtain(newsFragment.handler, 2).sendToTarget();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx response is handled the same way as a failed request.
        if (response.isSuccessful()) {
            String result = response.body().string();
            LogUtils.e("当前tab的结果是==" + result);
            // Only a body that starts as a JSON array counts as tabs.
            // Anything else goes to handler as what 1.
            if (result.startsWith("[")) {
                // 获取tab网络界面成功时,缓存标签,并发出banner轮播的网络请求
                CacheUtils.setCache(newsFragment.typeUrl, result, newsFragment.mActivity);// 缓存
                // 文章类型
                newsFragment.parseTabJson(result);
            } else {
                Message.obtain(newsFragment.handler, 1, result).sendToTarget();
            }
        } else {
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
        }
    }
}
