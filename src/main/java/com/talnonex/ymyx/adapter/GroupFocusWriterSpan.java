/*
 * Styles the name of a zone comment's author and opens that author's profile on tap; it is the
 * writer-side twin of GroupFocusReplytoSpan. A writer of type 1 opens ActUserIntroduce with
 * realName, and any other type opens ActAccountInfo with nickname. The writer's id goes as userId,
 * and the adapter's activity starts whichever intent was built.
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
class GroupFocusWriterSpan implements SpanStyleCallback {
    private final CommentsInfo info;
    final GroupFocusAdapter adapter;// GroupFocusAdapter

    GroupFocusWriterSpan(GroupFocusAdapter adapter, CommentsInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onSpanClick() {
        Intent intent;
        // 创建用户信息
        if (info.writer.type == 1) {
            intent = new Intent(adapter.mActivity, ActUserIntroduce.class);
            intent.putExtra("userId", info.writer.id);
            intent.putExtra("userNick", info.writer.realName);
        } else {
            intent = new Intent(adapter.mActivity, ActAccountInfo.class);
            intent.putExtra("userId", info.writer.id);
            intent.putExtra("userNick", info.writer.nickname);
        }
        adapter.mActivity.startActivity(intent);
    }

    @Override
    public void applyTextPaint(TextPaint ds) {
        // The theme colour and the missing underline set the name apart from the comment text
        // around it.
        ds.setColor(adapter.mActivity.getResources().getColor(
                R.color.Theme_color));
        ds.setUnderlineText(false);
    }

}
