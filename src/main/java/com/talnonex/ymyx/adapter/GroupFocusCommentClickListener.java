/*
 * Starts a top-level comment on a zone message. It fills the adapter's shared params map with the
 * commenter, the message's writer as reply target, replyto 0 and the message id, then opens the
 * adapter's dialog titled with etHint.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.bean.GroupFocusUserMsg;

import java.util.HashMap;

/**
 * 评论监听
 * 
 */
class GroupFocusCommentClickListener implements OnClickListener {
    private final GroupFocusUserMsg msg;
    private final int position;
    final GroupFocusAdapter adapter;

    GroupFocusCommentClickListener(GroupFocusAdapter adapter,
            GroupFocusUserMsg msg, int position) {
        this.adapter = adapter;
        this.msg = msg;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.params = new HashMap<String, String>();
        adapter.params.put("writer.id", adapter.userId + "");
        adapter.params.put("replytoWriter.id", msg.writer.id + "");
        // Replyto 0 marks a comment on the message itself; GroupFocusReplyClickListener puts a
        // comment's id here instead.
        adapter.params.put("replyto", "0");
        adapter.params.put("zoneMessage.id", msg.id + "");

        adapter.showDialog(adapter.hint, adapter.btnName, adapter.etHint,
                adapter.params, position, 0);
    }
}
