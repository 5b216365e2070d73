/*
 * Stores the views of one teaching-article message row, found by id at construction so the adapter
 * can fill a recycled row without new lookups. Besides the sender header shared with the other
 * message rows, it holds an article preview block: picture, title, tag, favourite and read counts,
 * and time.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class MsgSingleTeachHolder {
    final MsgSinglePagerAdapter adapter;



    ImageView tagIcon;
    ImageView deleteIcon;
    ImageView picIcon;
    ImageView rightIcon;
    ImageView headIcon;
    RelativeLayout itemLayout;
    CheckBox checkBox;
    TextView nameText;
    TextView postTimeText;
    TextView titleText;
    TextView itemTagText;
    TextView favoriteText;
    TextView readText;
    TextView itemTimeText;
    TextView tagText;

    public MsgSingleTeachHolder(MsgSinglePagerAdapter adapter, View view) {
        this.adapter = adapter;
        //导师教学文章消息界面
        tagIcon = (ImageView) view.findViewById(R.id.iv_msg_item_tag);
        // The _teach ids select this layout's delete icon, right icon and checkbox;
        // MsgSingleVideoHolder looks up these same three ids.
        deleteIcon = (ImageView) view.findViewById(R.id.iv_delete_teach);
        picIcon = (ImageView) view.findViewById(R.id.iv_list_item_pic);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right_teach);
        headIcon = (ImageView) view.findViewById(R.id.iv_msg_item_head);
        itemLayout = (RelativeLayout) view.findViewById(R.id.rl_msg_item);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checked_teach);
        nameText = (TextView) view.findViewById(R.id.tv_msg_name);
        postTimeText = (TextView) view.findViewById(R.id.tv_post_time);

        // These lookups reach the embedded article item; a null result means the inflated layout
        // has no view with that id.
        titleText = (TextView) view.findViewById(R.id.tv_item_title);
        itemTagText = (TextView) view.findViewById(R.id.tv_item_tag);
        favoriteText = (TextView) view.findViewById(R.id.tv_item_favorite);
        readText = (TextView) view.findViewById(R.id.tv_item_read);
        itemTimeText = (TextView) view.findViewById(R.id.tv_item_time);
        tagText = (TextView) view.findViewById(R.id.msg_tag);
    }
}
