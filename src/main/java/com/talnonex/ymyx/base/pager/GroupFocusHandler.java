/*
 * Applies replies from GroupFocusResultListener on the main thread. What 11 carries data with the
 * request mode in arg1, 12 carries an error body and 13 signals a failure. A refresh result is
 * also cached under a key built from userId and type, and a failure reloads that same cache, so
 * the two keys must stay identical.
 */
package com.talnonex.ymyx.base.pager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

class GroupFocusHandler extends Handler {
  final GroupFocusPager pager;

  GroupFocusHandler(GroupFocusPager pager) {
    this.pager = pager;
  }

  @Override
  public void handleMessage(Message msg) {
    String result = (String) msg.obj;
    // Every message ends the pull spinner and closes the loading dialog before it is handled.
    pager.refreshList.onRefreshComplete();
    LoadingDialog.closeDialog();
    LogUtils.e("圈子页面===关注得到的结果===" + result);
    switch (msg.what) {
    case 11:
      // An arg1 that matches neither mode shows nothing.
      if (msg.arg1 == pager.refreshMode) {
        pager.refreshList.setVisibility(View.VISIBLE);
        pager.hintView.setVisibility(View.GONE);
        pager.handleResponse(result, OkHttpUtils.gson, pager.refreshMode);
        CacheUtils.setCache("http://api.example:8080/server/beautyZone/list?userId=" + pager.userId
            + "&type=" + pager.type, result, pager.mActivity);
      } else if (msg.arg1 == pager.loadMoreMode) {
        pager.handleResponse(result, OkHttpUtils.gson, pager.loadMoreMode);
      }
      break;
    case 12:
      SPUtils.setErrorResult(pager.mActivity, OkHttpUtils.gson, result);
      break;
    case 13:
      String cacheData = CacheUtils.getCache(
          "http://api.example:8080/server/beautyZone/list?userId=" + pager.userId + "&type=" + pager.type,
          pager.mActivity);
      // 先显示以前的缓存数据
      if (!TextUtils.isEmpty(cacheData)) {
        // Cached data is passed as refreshMode, the same as a fresh first-page reply.
        pager.handleResponse(cacheData, OkHttpUtils.gson, pager.refreshMode);
      }
      break;
    }
  }
}
