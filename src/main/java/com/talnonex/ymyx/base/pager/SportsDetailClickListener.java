/*
 * Opens the SportsDetail screen for the row's activity and passes its id as the id extra, using
 * the context of the adapter's pager. Each listener holds the bean it was built with, so every row
 * binding creates a new one.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.activity.SportsDetail;
import com.talnonex.ymyx.bean.ActivityListBean;

class SportsDetailClickListener implements OnClickListener {
  final ActivityAdapter adapter;
  private final ActivityListBean activity;

  SportsDetailClickListener(ActivityAdapter adapter, ActivityListBean ac) {
    this.adapter = adapter;
    activity = ac;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(adapter.pager.mContext, SportsDetail.class);
    intent.putExtra("id", activity.id);
    adapter.pager.mContext.startActivity(intent);
  }

}
