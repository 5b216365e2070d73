/*
 * Caches the views of one comment row, looked up once by id from the inflated row, so the
 * CommentAdapter can refill a recycled row without searching its view tree again. The holder also
 * keeps the adapter reference next to the views, but none of its own code reads it.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class CommentViewHolder {
    final CommentAdapter adapter;
    TextView contentView;
    TextView detailView;
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    LinearLayout commentList;

    public CommentViewHolder(CommentAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.avatarView = (ImageView) convertView
                .findViewById(R.id.iv_head_icon);
        this.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
        this.timeView = (TextView) convertView.findViewById(R.id.tv_time);
        this.contentView = (TextView) convertView.findViewById(R.id.tv_comm);
        this.detailView = (TextView) convertView
                .findViewById(R.id.tv_comm_detail);
        this.commentList = (LinearLayout) convertView
                .findViewById(R.id.ll_comment_list);
    }
}
