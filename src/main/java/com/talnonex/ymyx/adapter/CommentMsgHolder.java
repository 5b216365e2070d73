/*
 * Caches the child views of one comment-message row so MyMsgListAdapter can bind it without
 * repeated lookups; the constructor resolves all of them from the inflated row by ID.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class CommentMsgHolder {
	CheckBox checkBox;
	ImageView deleteIcon;
	RelativeLayout itemLayout;
	ImageView tagIcon;
	ImageView headIcon;

	TextView  nickNameText;
	TextView  nameText;
	TextView  timeText;
	TextView  contentText;
	TextView  responseText;
	ImageView focusIcon;
	TextView  tagText;
	final MyMsgListAdapter adapter;

	public CommentMsgHolder(MyMsgListAdapter adapter, View convertView) {
		this.adapter = adapter;
		// The delete and checkbox IDs carry a _com suffix unique to this row type, while the head,
		// name, time and tag IDs are shared with the other message holders; a layout lacking an ID
		// leaves that field null.
		deleteIcon   = (ImageView) convertView.findViewById(R.id.iv_delete_com);
		itemLayout   = (RelativeLayout) convertView.findViewById(R.id.rl_msg_item);
		tagIcon 	 = (ImageView) convertView.findViewById(R.id.iv_msg_item_tag);
		checkBox 	 = (CheckBox) convertView.findViewById(R.id.cb_checked_comm);
		headIcon	 = (ImageView) convertView.findViewById(R.id.iv_msg_item_head);
		nameText 	 = (TextView) convertView.findViewById(R.id.tv_msg_name);
		timeText 	 = (TextView) convertView.findViewById(R.id.tv_post_time);
		contentText  = (TextView) convertView.findViewById(R.id.tv_content);
		nickNameText = (TextView) convertView.findViewById(R.id.tv_msg_nick_name);
		responseText = (TextView) convertView.findViewById(R.id.tv_response);
		focusIcon 	 = (ImageView) convertView.findViewById(R.id.iv_right_focus);
		tagText      = (TextView) convertView.findViewById(R.id.msg_tag);
	}
}
