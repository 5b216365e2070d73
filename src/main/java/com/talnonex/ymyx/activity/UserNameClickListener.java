/*
 * Opens ActAccountInfo for the searched user, passing userId and a userNick. userNick is the
 * realName for type 1 users and the nickname for any other type, the same as
 * UserAvatarClickListener.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

/**
 * 用户名部分的点击监听器
 */
class UserNameClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;

    UserNameClickListener(SearchResultAdapter searchResultAdapter) {
        adapter = searchResultAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent avatarIntent = new Intent(adapter.activity, ActAccountInfo.class);
        avatarIntent.putExtra("userId", adapter.activity.userInfo.id);
        if (adapter.activity.userInfo.type == 1) {
            avatarIntent.putExtra("userNick", adapter.activity.userInfo.realName);
        } else {
            avatarIntent.putExtra("userNick", adapter.activity.userInfo.nickname);
        }
        adapter.activity.startActivity(avatarIntent);
    }
}
