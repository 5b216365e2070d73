package com.talnonex.ymyx.base.pager;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

/**
 * Failures go out as what 3 with arg1 left at 0, so the handler treats them as list failures.
 */
class ActivityResultListener implements ResultListener {
  final ActivityPager pager;

  ActivityResultListener(ActivityPager pager) {
    this.pager = pager;
  }

  @Override
  public void callBack(boolean success, String result) {
    if (success) {
      // A successful body that is not a JSON array and contains "error" is routed to the error
      // branch.
      if (!result.trim().startsWith("[") && result.contains("error")) {
        Message.obtain(pager.handler, 2, result).sendToTarget();
      } else {
        Message.obtain(pager.handler, 1, result)
            .sendToTarget();
      }
    } else {
      Message.obtain(pager.handler, 3, result)
          .sendToTarget();
    }
  }

}
