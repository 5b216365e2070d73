/*
 * Caches the views of one comment-style row of MainPagerListAdapter, looking each one up once by
 * id in the row's inflated layout. FocusPicHolder and VideoHolder extend it, call this constructor
 * first, and then add the views of their own row types.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class CommentItemHolder {
	final MainPagerListAdapter adapter;
	TextView commentText, addFocusText;
	TextView userFlagText, userNameText;
	TextView timeText;
	TextView goodText, deleteText;
	TextView detailText;
	LinearLayout commentLayout, goodLayout;
	LinearLayout commentListLayout;
	ImageView userHeadImage, doctorHeadImage; 
	ImageView goodImage;

	/**
	 * findViewById returns null for an id the inflated layout lacks, so such a field stays null.
	 * Callers should touch only the views their row layout really contains, for example
	 * userHeadImage or doctorHeadImage.
	 */
	public CommentItemHolder(MainPagerListAdapter adapterz, View convertView) {
		adapter = adapterz;
		commentText = (TextView) convertView.findViewById(R.id.tv_comm);
		addFocusText = (TextView) convertView.findViewById(R.id.tv_add_focus);
		userFlagText = (TextView) convertView.findViewById(R.id.tv_user_flag);
		userNameText = (TextView) convertView.findViewById(R.id.tv_user_name);
		timeText = (TextView) convertView.findViewById(R.id.tv_time);
		goodText = (TextView) convertView.findViewById(R.id.tv_good);
		deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
		detailText = (TextView) convertView.findViewById(R.id.tv_text_detail);
		
		commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment);
		goodLayout = (LinearLayout) convertView.findViewById(R.id.ll_good);
		
		commentListLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_list);
		
		userHeadImage = (ImageView) convertView.findViewById(R.id.iv_user_head);
		doctorHeadImage = (ImageView) convertView.findViewById(R.id.iv_me_head_doctor);
		
		goodImage = (ImageView) convertView.findViewById(R.id.iv_good);
	}
}
