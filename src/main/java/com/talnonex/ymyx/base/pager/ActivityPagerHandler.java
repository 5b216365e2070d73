package com.talnonex.ymyx.base.pager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

/**
 * Handles messages from ActivityResultListener and ApplyResultListener: 1 is data, 2 an error
 * body, 3 a failure, 4 a sign-up result.
 */
class ActivityPagerHandler extends Handler {
  final ActivityPager pager;

  ActivityPagerHandler(ActivityPager pager) {
    this.pager = pager;
  }

  @Override
  public void handleMessage(Message msg) {
    String result = (String) msg.obj;
    // Every message ends the refresh spinner and the sign-up loading dialog first.
    pager.listView.onRefreshComplete();
    LoadingDialog.closeDialog();
    if (msg.what == 1) {
      pager.parseActivities(result, OkHttpUtils.gson, pager.loadingMore);
    } else if (msg.what == 4) {
      ResultInfoObject resultObject = OkHttpUtils.gson.fromJson(result, ResultInfoObject.class);
      ToastUtils.show(pager.mContext, resultObject.message);
    } else if (msg.what == 2) {
      SPUtils.setErrorResult(pager.mContext, OkHttpUtils.gson, result);
    } else if (msg.what == 3) {
      // arg1 is 1 only for sign-up failures. List failures use Message.obtain without arg1, which
      // leaves it at 0, and show the empty hint.
      int failed = msg.arg1;
      if (failed == 1) {
        ToastUtils.show(pager.mContext, "报名失败");
      } else {
        pager.emptyHint.setVisibility(View.VISIBLE);
      }
    }
  }
}
