package com.talnonex.ymyx.base.pager;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

/**
 * Turns the network callback into handler messages: 11 carries requestType in arg1, 12 an error
 * body, 13 a failed request.
 */
class GroupFocusResultListener implements ResultListener {
  final GroupFocusPager pager;

  private final int requestType;

  GroupFocusResultListener(GroupFocusPager pager, int requestType) {
    this.pager = pager;
    this.requestType = requestType;
  }

  @Override
  public void callBack(boolean success, String result) {
    if (success) {
      // A successful body that is not a JSON array and contains "error" is treated as an error.
      if (!result.trim().startsWith("[") && result.contains("error")) {
        Message.obtain(pager.handler, 12, result).sendToTarget();
      } else {
        Message.obtain(pager.handler, 11, requestType, -1, result)
            .sendToTarget();
      }
    } else {
      Message.obtain(pager.handler, 13, result).sendToTarget();
    }
  }

}
