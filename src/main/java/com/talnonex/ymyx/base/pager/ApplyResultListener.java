/*
 * Turns a sign-up reply into a message for ActivityPagerHandler.
 */
package com.talnonex.ymyx.base.pager;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

/**
 * Sign-up results share the pager's handler with the list request; a success is what 4.
 */
class ApplyResultListener implements ResultListener {
  final ActivityAdapter adapter;

  ApplyResultListener(ActivityAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void callBack(boolean success, String result) {
    if (success) {
      // There is no JSON array check here, so any successful body containing error goes to what 2.
      if (result.contains("error")) {
        Message.obtain(adapter.pager.handler, 2, result)
            .sendToTarget();
      } else {
        Message.obtain(adapter.pager.handler, 4, result).sendToTarget();
      }
    } else {
      // An arg1 of 1 marks a sign-up failure, which the handler shows as a toast instead of
      // showing the empty hint.
      Message.obtain(adapter.pager.handler, 3, 1, -1, result)
          .sendToTarget();
    }
  }

}
