package com.talnonex.ymyx.base.pager;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for one comment, filled by CommentPreviewAdapter.bindViews. The holder is not kept as a view
 * tag.
 */
class CommentViewHolder{

	final CommentPreviewAdapter adapter;
	 ImageView avatar;// 头像
		 TextView nameView;// 用户名
		 TextView contentView;// 评论内容
		 TextView timeView;// 评论时间
		 TextView replyCountView;// 评论的回复信息:n条回复

	CommentViewHolder(CommentPreviewAdapter previewAdapter) {
		super();
		adapter = previewAdapter;
	}
}
