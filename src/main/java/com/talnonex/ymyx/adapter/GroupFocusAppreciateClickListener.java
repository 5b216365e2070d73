/*
 * Sends an appreciate request for one zone message when its button is tapped. The URL is the
 * signed base from RequestSigner for beautyZone/appreciate with the message id appended as bzid.
 * The adapter's postServer then sends it with kind 1, the row's holder and its list position.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

/**
 * 点赞的监听
 * 
 */
class GroupFocusAppreciateClickListener implements OnClickListener {
    private final GroupFocusViewHolder holder;
    private final int position;
    private final GroupFocusUserMsg msg;
    final GroupFocusAdapter adapter;

    GroupFocusAppreciateClickListener(GroupFocusAdapter adapter,
            GroupFocusUserMsg msg, GroupFocusViewHolder holder,
            int position) {
        this.adapter = adapter;
        this.msg = msg;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String url = RequestSigner.getInstance().buildRequestUrl(
                adapter.mActivity, "beautyZone/appreciate?")
                + "bzid=" + msg.id;
        adapter.postServer(holder, url, 1, position);
    }

}
