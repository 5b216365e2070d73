/*
 * Handles banner load results for VideoAllPager. 17 shows the banner from the received JSON, 18
 * passes an error body to SPUtils, and 19 shows a failure toast and then falls back to cached
 * banner JSON. The cached JSON is shown only when that cache entry is non-empty. Every path parses
 * with the shared OkHttpUtils.gson.
 */
package com.talnonex.ymyx.base.pager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;

class VideoHandler extends Handler {
    final VideoAllPager owner;

    VideoHandler(VideoAllPager videoAllPager) {
        this.owner = videoAllPager;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 17) {
            owner.showBanner(OkHttpUtils.gson, (String) message.obj);
        } else if (message.what == 18) {
            SPUtils.setErrorResult(owner.activity, OkHttpUtils.gson, (String) message.obj);
        } else if (message.what == 19) {
            ToastUtils.show(owner.activity, "加载失败");
            // The cache is read under a fixed request-URL key, so the fallback shows the same
            // banner data whichever request failed.
            String cache = CacheUtils.getCache("http://api.example:8080/ymys-server/scrollEduVedio/list?",
                    owner.activity);
            if (!TextUtils.isEmpty(cache)) {
                owner.showBanner(OkHttpUtils.gson, cache);
            }
        }
    }
}
