/*
 * Builds a follow request for a zone message's writer and passes it, with the row holder and
 * message, to the adapter's addFocus. The signed concern/add URL carries the current user as
 * follower.id, the writer as admire.id, and the writer's type. Values are appended without URL
 * encoding; for example, userId 7 and a type 1 writer with id 12 give
 * "follower.id=7&admire.id=12&type=1".
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

/**
 * 加关注的监听
 * 
 */
class GroupFocusFollowClickListener implements OnClickListener {
    private final GroupFocusViewHolder holder;
    private final GroupFocusUserMsg msg;
    final GroupFocusAdapter adapter;

    GroupFocusFollowClickListener(GroupFocusAdapter adapter,
            GroupFocusUserMsg msg, GroupFocusViewHolder holder) {
        this.adapter = adapter;
        this.msg = msg;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String url = RequestSigner.getInstance().buildRequestUrl(
                adapter.mActivity, "concern/add?")
                + "follower.id="
                + adapter.userId
                + "&admire.id="
                + msg.writer.id
                + "&type="
                + msg.writer.type;
        adapter.addFocus(holder, msg, url);
    }

}
