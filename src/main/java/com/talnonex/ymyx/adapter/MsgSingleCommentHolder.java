/*
 * Caches the child views of one comment-message row, looked up once by id in the constructor, so
 * the list adapter can fill a reused row without searching its view tree again. The adapter
 * reference is kept alongside.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

/**
 * @ClassName: MsgSingleCommentHolder.java
 * @Description: 评论消息
 */
class MsgSingleCommentHolder {
    final MsgSinglePagerAdapter adapter;



    ImageView deleteIcon;
    RelativeLayout itemLayout;
    ImageView tagIcon;
    CheckBox checkBox;
    ImageView headIcon;
    TextView nameText;
    TextView postTimeText;
    TextView contentText;
    TextView nickNameText;
    TextView responseText;
    ImageView rightIcon;
    TextView tagText;

    public MsgSingleCommentHolder(MsgSinglePagerAdapter adapter, View view) {
        this.adapter = adapter;
        // Each lookup returns null if the inflated layout lacks that id, and the cast throws
        // ClassCastException if the view is another type. The delete icon and checkbox ids end in
        // _com, which keeps them apart from the other message rows.
        deleteIcon = (ImageView) view.findViewById(R.id.iv_delete_com);
        itemLayout = (RelativeLayout) view.findViewById(R.id.rl_msg_item);
        tagIcon = (ImageView) view.findViewById(R.id.iv_msg_item_tag);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checked_comm);
        headIcon = (ImageView) view.findViewById(R.id.iv_msg_item_head);
        nameText = (TextView) view.findViewById(R.id.tv_msg_name);
        postTimeText = (TextView) view.findViewById(R.id.tv_post_time);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        nickNameText = (TextView) view.findViewById(R.id.tv_msg_nick_name);
        responseText = (TextView) view.findViewById(R.id.tv_response);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right_focus);
        tagText = (TextView) view.findViewById(R.id.msg_tag);
    }
}
