/*
 * Opens a profile screen for a comment's writer on click: the adapter's context starts one of two
 * activities, chosen by the writer's type, and passes each the writer id and a display name.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.CommentsInfo;

/**
 * @ClassName: CommentWriterClick.java
 * @Description: 用户选择点击事件
 */
class CommentWriterClick implements View.OnClickListener {
    final CommentAdapter adapter;


    private final CommentsInfo info;

    CommentWriterClick(CommentAdapter adapter, CommentsInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        //点击用户名进入相应的用户界面
        if (info.writer.type == 1) {
            //跳到简介页面
            Intent intent = new Intent(adapter.mContext, ActUserIntroduce.class);
            intent.putExtra("userId", info.writer.id);
            intent.putExtra("userNick", info.writer.realName);
            adapter.mContext.startActivity(intent);
        } else {
            //其他用户 跳到详情页面
            Intent intent = new Intent(adapter.mContext, ActAccountInfo.class);
            intent.putExtra("userId", info.writer.id);
            intent.putExtra("userNick", info.writer.nickname);
            adapter.mContext.startActivity(intent);
        }
    }
}
