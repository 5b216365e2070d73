/*
 * On a click, clears loadingShown and reloads the first page in refresh mode from the signed
 * beautyZone/list url plus the pager's params.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.api.RequestSigner;

class GroupFocusClickListener implements OnClickListener {
  final GroupFocusPager pager;

  GroupFocusClickListener(GroupFocusPager pager) {
    this.pager = pager;
  }

  @Override
  public void onClick(View v) {
    pager.loadingShown = false;
    final String url =
        RequestSigner.getInstance().buildRequestUrl(pager.mActivity,
            "beautyZone/list?") + pager.params;
    pager.loadData(url, pager.refreshMode);
  }
}
