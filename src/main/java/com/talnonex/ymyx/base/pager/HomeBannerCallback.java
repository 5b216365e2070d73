/*
 * Sorts the banner reply into handler messages for VideoAllPager. Code 17 carries a usable body,
 * 18 an error body, and 19 a network failure with the request path as its payload.
 */
package com.talnonex.ymyx.base.pager;

import android.os.Message;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;
import com.talnonex.ymyx.widget.LoadingDialog;

class HomeBannerCallback implements ResultListener {
  final VideoAllPager pager;

  HomeBannerCallback(VideoAllPager pager) {
    this.pager = pager;
  }

  @Override
  public void callBack(boolean success, String result) {
    if (success) {
      // The loading dialog is closed here only when a reply arrived, not on failure.
      LoadingDialog.closeDialog();
      // An array body always passes. Any other body passes only if it lacks the text error; for
      // example, {"error":1} goes to 18.
      if (result.trim().startsWith("[") || !result.contains("error")) {
        Message.obtain(pager.handler, 17, result).sendToTarget();
        // Only arrays or bodies without "error" are cached, so the cache holds the last good banner list.
        CacheUtils.setCache("http://api.example:8080/ymys-server/scrollEduVedio/list?", result, pager.mContext);
      } else {
        Message.obtain(pager.handler, 18, result).sendToTarget();
      }
    } else {
      Message.obtain(pager.handler, 19, "scrollEduVedio/list?").sendToTarget();
    }
  }
}
