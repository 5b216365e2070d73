/*
 * Starts a reply to one comment under a zone message by filling the adapter's shared params map
 * and opening its dialog with an empty title. The parameters name the current user as writer, the
 * comment's author as replytoWriter, and the zone message id. The comment's id goes in replyto,
 * where a top-level comment sends 0.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

import java.util.HashMap;

/**
 * 回复监听
 * 
 */
class GroupFocusReplyClickListener implements OnClickListener {
    private final CommentsInfo info;
    private final GroupFocusUserMsg msg;
    private final int position;
    final GroupFocusAdapter adapter;

    GroupFocusReplyClickListener(GroupFocusAdapter adapter, CommentsInfo info,
            GroupFocusUserMsg msg, int position) {
        this.adapter = adapter;
        this.info = info;
        this.msg = msg;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.params = new HashMap<String, String>();
        adapter.params.put("writer.id", adapter.userId + "");
        adapter.params.put("replytoWriter.id", info.writer.id + "");
        adapter.params.put("zoneMessage.id", msg.id + "");
        adapter.params.put("replyto", info.id + "");

        adapter.showDialog(adapter.hint, adapter.btnName, "", adapter.params,
                position, 1);

    }

}
