/*
 * Styles the name of a comment's author within comment text and opens that author's profile on
 * tap; it is the author-side counterpart of CommentReplytoSpan. Writers of type 1 open
 * ActUserIntroduce with realName, and all others open ActAccountInfo with nickname. Both pass the
 * writer's id as userId.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.text.TextPaint;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.CommentsInfo;

/**
 * 评论作者的span
 * 
 */
class CommentWriterSpan implements SpanStyleCallback {
    private final CommentsInfo info;
    final CommentAdapter adapter;

    CommentWriterSpan(CommentAdapter adapter, CommentsInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onSpanClick() {
        // 创建用户信息
        if (info.writer.type == 1) {
            Intent intent = new Intent(adapter.mContext, ActUserIntroduce.class);
            intent.putExtra("userId", info.writer.id);
            intent.putExtra("userNick", info.writer.realName);
            adapter.mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.mContext, ActAccountInfo.class);
            intent.putExtra("userId", info.writer.id);
            intent.putExtra("userNick", info.writer.nickname);
            adapter.mContext.startActivity(intent);
        }
    }

    @Override
    public void applyTextPaint(TextPaint ds) {
        // Colours the author's name with the theme colour and draws it without an underline.
        ds.setColor(adapter.mContext.getResources().getColor(
                R.color.Theme_color));
        ds.setUnderlineText(false);
    }

}
