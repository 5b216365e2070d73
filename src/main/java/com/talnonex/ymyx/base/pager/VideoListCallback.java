package com.talnonex.ymyx.base.pager;

import android.os.Message;

import com.talnonex.ymyx.utils.OkHttpUtils.ResultListener;

/**
 * Turns a network result into a handler message. position becomes arg1, which the handler passes
 * to showResult as the type.
 */
class VideoListCallback implements ResultListener {
  final VideoListPager pager;
  private final int position;

  VideoListCallback(VideoListPager pager, int position) {
    this.pager = pager;
    this.position = position;
  }

  @Override
  public void callBack(boolean success, String result) {
    if (success) {
      // A body that is not a JSON array and contains "error" is sent as an error payload (18),
      // not as data.
      if (result.trim().startsWith("[") || !result.contains("error")) {
        Message.obtain(pager.handler, 17, position, -1, result).sendToTarget();
      } else {
        Message.obtain(pager.handler, 18, result).sendToTarget();
      }
    } else {
      // A failed request posts 19 with an empty string as its object.
      Message.obtain(pager.handler, 19, "").sendToTarget();
    }
  }
}
