/*
 * Holds the views of one follow-message row, found by id once when the holder is built, so the
 * adapter can rebind a recycled row directly.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

/**
 * @ClassName: MsgSingleFocusHolder.java
 * @Description: 关注消息界面
 */
class MsgSingleFocusHolder {
    final MsgSinglePagerAdapter adapter;



    ImageView deleteIcon;
    ImageView tagIcon;
    CheckBox checkBox;
    ImageView rightIcon;
    RelativeLayout itemLayout;
    ImageView headIcon;
    TextView nameText;
    TextView postTimeText;
    TextView addFocusText;
    TextView tagText;

    public MsgSingleFocusHolder(MsgSinglePagerAdapter adapter, View view) {
        this.adapter = adapter;
        // The delete icon and checkbox use this layout's _focus ids, while the item layout, head,
        // name, time and tag ids are the same ones the other message holders look up; a missing id
        // leaves its field null.
        deleteIcon = (ImageView) view.findViewById(R.id.iv_delete_focus);
        tagIcon = (ImageView) view.findViewById(R.id.iv_msg_item_tag);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checked_focus);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right_com);
        itemLayout = (RelativeLayout) view.findViewById(R.id.rl_msg_item);
        headIcon = (ImageView) view.findViewById(R.id.iv_msg_item_head);
        nameText = (TextView) view.findViewById(R.id.tv_msg_name);
        postTimeText = (TextView) view.findViewById(R.id.tv_post_time);
        addFocusText = (TextView) view.findViewById(R.id.tv_add_focus);
        tagText = (TextView) view.findViewById(R.id.msg_tag);
    }
}
