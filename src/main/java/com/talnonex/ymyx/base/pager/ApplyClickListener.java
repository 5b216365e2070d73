/*
 * Builds a signed application/apply url for one row's activity and the pager's user, then hands it
 * to the adapter to send.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.ActivityListBean;

class ApplyClickListener implements OnClickListener {
  final ActivityAdapter adapter;
  private final ActivityListBean activity;

  ApplyClickListener(ActivityAdapter adapter, ActivityListBean ac) {
    this.adapter = adapter;
    activity = ac;
  }

  @Override
  public void onClick(View v) {
    // For activity id 7 and user id 3, the url ends in activity.id=7&applier.id=3.
    final String url =
        RequestSigner.getInstance().buildRequestUrl(adapter.pager.mContext,
            "application/apply?") + "activity.id=" + activity.id
            + "&applier.id=" + adapter.pager.userId;
    adapter.applyForActivity(url);
  }
}
