/*
 * Opens the profile of a zone message's writer when the writer's name is tapped, with the same
 * routing as GroupFocusAvatarClickListener. A writer of type 1 goes to ActUserIntroduce with
 * realName as userNick, and every other type goes to ActAccountInfo with nickname. Both get the
 * writer's id as userId and are started from the adapter's activity.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;

/**
 * 名字的监听
 * 
 */
class GroupFocusNameClickListener implements OnClickListener {
    private final GroupFocusUserMsg msg;
    final GroupFocusAdapter adapter;

    GroupFocusNameClickListener(GroupFocusAdapter adapter,
            GroupFocusUserMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        if (msg.writer.type == 1) {
            Intent intent = new Intent(adapter.mActivity,
                    ActUserIntroduce.class);
            intent.putExtra("userId", msg.writer.id);
            intent.putExtra("userNick", msg.writer.realName);
            adapter.mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.mActivity, ActAccountInfo.class);
            intent.putExtra("userId", msg.writer.id);
            intent.putExtra("userNick", msg.writer.nickname);
            adapter.mActivity.startActivity(intent);
        }
    }
}
