/*
 * Keeps the views of one service-message row, resolved by id in the constructor. This row has no
 * item layout or right icon field: it holds only the delete, tag, checkbox, head, name, time,
 * content and tag-text views.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class MsgSingleServiceHolder {
    final MsgSinglePagerAdapter adapter;



    ImageView deleteIcon;
    ImageView tagIcon;
    CheckBox checkBox;
    ImageView headIcon;
    TextView nameText;
    TextView postTimeText;
    TextView contentText;
    TextView tagText;

    public MsgSingleServiceHolder(MsgSinglePagerAdapter adapter, View view) {
        this.adapter = adapter;
        // The _ser ids select this row's own delete icon and checkbox; looking up an id that is
        // absent from the view yields null.
        deleteIcon = (ImageView) view.findViewById(R.id.iv_delete_ser);
        tagIcon = (ImageView) view.findViewById(R.id.iv_msg_item_tag);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checked_ser);
        headIcon = (ImageView) view.findViewById(R.id.iv_msg_item_head);
        nameText = (TextView) view.findViewById(R.id.tv_msg_name);
        postTimeText = (TextView) view.findViewById(R.id.tv_post_time);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        tagText = (TextView) view.findViewById(R.id.msg_tag);
    }
}
