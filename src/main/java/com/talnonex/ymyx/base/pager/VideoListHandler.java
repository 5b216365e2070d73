/*
 * Applies VideoListCallback results to VideoListPager on the handler's thread. Code 17 shows the
 * list, 18 stores the error body through SPUtils, and 19 shows a toast and falls back to the
 * cached first page.
 */
package com.talnonex.ymyx.base.pager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.net.URLEncoder;

class VideoListHandler extends Handler {
  final VideoListPager pager;

  VideoListHandler(VideoListPager pager) {
    this.pager = pager;
  }

  @Override
  public void handleMessage(Message msg) {
    // Every message ends the pull indicator and the loading dialog first, whatever its code.
    pager.refreshGrid.onRefreshComplete();
    LoadingDialog.closeDialog();
    if (msg.what == 17) {
      // arg1 is the page type from loadVideos. Only a full first page (0) is cached, so the cache
      // holds a complete list to replace the grid with.
      if (msg.arg1 == 0) {
        CacheUtils.setCache("http://api.example:8080/ymys-server/eduVedio/list?&category=" + URLEncoder.encode(pager.category), (String) msg.obj,
            pager.mContext);
      }
      pager.showResult((String) msg.obj, OkHttpUtils.gson, msg.arg1);
    } else if (msg.what == 18) {
      SPUtils.setErrorResult(pager.mContext, OkHttpUtils.gson, (String) msg.obj);
    } else if (msg.what == 19) {
      ToastUtils.show(pager.mContext, "加载失败");
      String result = CacheUtils.getCache("http://api.example:8080/ymys-server/eduVedio/list?&category=" + URLEncoder.encode(pager.category),
          pager.mContext);
      if (!TextUtils.isEmpty(result)) {
        // The cached page replaces the grid as type 0, even when the failed request was a refresh
        // or a load-more.
        pager.showResult(result, OkHttpUtils.gson, 0);
      }
    }
  }
}
