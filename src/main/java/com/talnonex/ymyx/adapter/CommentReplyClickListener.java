/*
 * Builds the request parameters for a reply to one comment and hands them to the owning
 * CommentAdapter's showDialog, with a title that names the comment's author. The parameter map is
 * stored on the adapter itself, so each click replaces whatever map an earlier click left there.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.bean.CommentsInfo;

import java.util.HashMap;

/**
 * 回复监听
 * 
 */
class CommentReplyClickListener implements OnClickListener {
    private final CommentsInfo info;
    final CommentAdapter adapter;

    CommentReplyClickListener(CommentAdapter adapter, CommentsInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        String title = "";
        // A fresh map on each click keeps keys from an earlier reply out of this request.
        adapter.params = new HashMap<String, String>();
        adapter.params.put("writer.id", adapter.userId);
        adapter.params.put("replytoWriter.id", info.writer.id + "");
        // Type 0 addresses the author by nickname and sends the target as article.id; every other
        // type uses realName and eduVedio.id.
        if (adapter.type == 0) {
            title = "回复" + info.writer.nickname;
            adapter.params.put("article.id", adapter.id + "");
        } else {
            title = "回复" + info.writer.realName;
            adapter.params.put("eduVedio.id", adapter.id + "");
        }
        adapter.params.put("replyto", info.replyto + "");

        adapter.showDialog(adapter.hint, adapter.btnName, title, adapter.params,
                1);

    }
}
