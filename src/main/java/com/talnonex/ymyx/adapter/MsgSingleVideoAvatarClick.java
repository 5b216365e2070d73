/*
 * Opens the profile page of the user behind a message when the avatar is clicked. behavior.type
 * decides which activity starts, and the user id plus a display name go along as extras under
 * userId and userNick.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.MsgAllBean;

/**
 * @ClassName: MsgSingleVideoAvatarClick.java
 * @Description: 用户信息点击事件
 */
class MsgSingleVideoAvatarClick implements View.OnClickListener {
    final MsgSinglePagerAdapter adapter;


    private final MsgAllBean bean;

    MsgSingleVideoAvatarClick(MsgSinglePagerAdapter adapter, MsgAllBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Type 1 starts ActUserIntroduce and sends realName as userNick. Any other type, say 0,
        // starts ActAccountInfo and sends nickname. Both pass behavior.id as userId.
        if (bean.behavior.type == 1) {
            intent = new Intent(adapter.mActivity, ActUserIntroduce.class);
            intent.putExtra("userId", bean.behavior.id);
            intent.putExtra("userNick", bean.behavior.realName);
        } else {
            intent = new Intent(adapter.mActivity, ActAccountInfo.class);
            intent.putExtra("userId", bean.behavior.id);
            intent.putExtra("userNick", bean.behavior.nickname);
        }
        adapter.mActivity.startActivity(intent);

    }
}
