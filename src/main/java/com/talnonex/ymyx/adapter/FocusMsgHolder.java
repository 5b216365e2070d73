/*
 * Caches the child views of one focus-message row for MyMsgListAdapter, resolving each from the
 * inflated row by ID in the constructor.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class FocusMsgHolder {
	CheckBox checkBox;
	ImageView deleteIcon;
	RelativeLayout itemLayout;
	ImageView tagIcon;
	ImageView headIcon;
	TextView  nameText;
	TextView  timeText;
	TextView  addFocusText;
	ImageView rightIcon;
	TextView  tagText;
	final MyMsgListAdapter adapter;

	public FocusMsgHolder(MyMsgListAdapter adapter, View convertView) {
		this.adapter = adapter;
		// Delete and checkbox IDs use a _focus suffix, and rightIcon is looked up under
		// iv_right_com, while the head, name, time, tag and rl_msg_item IDs match the other
		// message layouts.
		deleteIcon   = (ImageView) convertView.findViewById(R.id.iv_delete_focus);
		tagIcon 	 = (ImageView) convertView.findViewById(R.id.iv_msg_item_tag);
		checkBox 	 = (CheckBox) convertView.findViewById(R.id.cb_checked_focus);
		rightIcon	 = (ImageView) convertView.findViewById(R.id.iv_right_com);
		itemLayout   = (RelativeLayout) convertView.findViewById(R.id.rl_msg_item);
		headIcon	 = (ImageView) convertView.findViewById(R.id.iv_msg_item_head);
		nameText 	 = (TextView) convertView.findViewById(R.id.tv_msg_name);
		timeText 	 = (TextView) convertView.findViewById(R.id.tv_post_time);
		addFocusText = (TextView) convertView.findViewById(R.id.tv_add_focus);
		tagText      = (TextView) convertView.findViewById(R.id.msg_tag);
	}

}
