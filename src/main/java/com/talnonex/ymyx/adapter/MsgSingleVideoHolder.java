/*
 * Keeps the views of one video message row, found by id when the holder is created, so the adapter
 * can rebind a reused row without searching again. It has every field of the teaching row plus a
 * play icon and a separate message title.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

/**
 * @ClassName: MsgSingleVideoHolder.java
 * @Description: 视频消息holder
 */
class MsgSingleVideoHolder {
    final MsgSinglePagerAdapter adapter;


    ImageView deleteIcon;
    ImageView picIcon;
    ImageView playIcon;
    ImageView rightIcon;
    ImageView headIcon;
    RelativeLayout itemLayout;
    CheckBox checkBox;
    TextView nameText;
    TextView postTimeText;
    ImageView tagIcon;
    TextView titleText;
    TextView itemTagText;
    TextView favoriteText;
    TextView readText;
    TextView itemTimeText;
    TextView msgTitleText;
    TextView tagText;

    public MsgSingleVideoHolder(MsgSinglePagerAdapter adapter, View view) {
        this.adapter = adapter;
        // The delete icon, right icon and checkbox reuse the _teach ids, so the video layout must
        // define those same ids; where it does not, these fields stay null.
        deleteIcon = (ImageView) view.findViewById(R.id.iv_delete_teach);
        picIcon = (ImageView) view.findViewById(R.id.iv_list_item_pic);
        playIcon = (ImageView) view.findViewById(R.id.iv_play);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right_teach);
        headIcon = (ImageView) view.findViewById(R.id.iv_msg_item_head);
        itemLayout = (RelativeLayout) view.findViewById(R.id.rl_msg_item);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checked_teach);
        nameText = (TextView) view.findViewById(R.id.tv_msg_name);
        postTimeText = (TextView) view.findViewById(R.id.tv_post_time);

        tagIcon = (ImageView) view.findViewById(R.id.iv_msg_item_tag);
        titleText = (TextView) view.findViewById(R.id.tv_item_title);
        itemTagText = (TextView) view.findViewById(R.id.tv_item_tag);
        favoriteText = (TextView) view.findViewById(R.id.tv_item_favorite);

        readText = (TextView) view.findViewById(R.id.tv_item_read);
        itemTimeText = (TextView) view.findViewById(R.id.tv_item_time);

        // tv_msg_title and tv_item_title are separate ids, so msgTitleText and titleText point to
        // different views when both exist.
        msgTitleText = (TextView) view.findViewById(R.id.tv_msg_title);
        tagText = (TextView) view.findViewById(R.id.msg_tag);
    }
}
