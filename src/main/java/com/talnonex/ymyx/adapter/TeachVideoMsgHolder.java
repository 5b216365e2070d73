/*
 * Caches the views of a teaching-video message row: the shared message header, a video preview
 * with a play icon, and a message title of its own. The constructor resolves all of them by ID for
 * MyMsgListAdapter to bind.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class TeachVideoMsgHolder {
	CheckBox 	 checkBox;
	ImageView    deleteIcon;
	RelativeLayout itemLayout;
	ImageView 	 headIcon;
	TextView  	 nameText;
	TextView  	 postTimeText;
	/**
	 * The header tag icon is named tagIconR here but is bound to the same iv_msg_item_tag ID as
	 * tagIcon in the other holders.
	 */
	ImageView 	 tagIconR;
	TextView 	 titleText;
	TextView     tagText;
	TextView     favoriteText;
	TextView     readText;
	ImageView    picIcon;
	ImageView    playIcon;
	ImageView    rightIcon;
	TextView     itemTimeText;
	TextView     msgTitleText;
	TextView     msgTagText;

	final MyMsgListAdapter adapter;

	public TeachVideoMsgHolder(MyMsgListAdapter adapter, View convertView) {
		this.adapter = adapter;

		// The delete, checkbox and right-icon IDs carry the _teach suffix, the same ones
		// TeachMsgHolder looks up.
		deleteIcon 	  = (ImageView) convertView.findViewById(R.id.iv_delete_teach);
		picIcon 	  = (ImageView) convertView.findViewById(R.id.iv_list_item_pic);
		playIcon 	  = (ImageView) convertView.findViewById(R.id.iv_play);
		rightIcon     = (ImageView) convertView.findViewById(R.id.iv_right_teach);
		headIcon 	  = (ImageView) convertView.findViewById(R.id.iv_msg_item_head);
		itemLayout 	  = (RelativeLayout) convertView.findViewById(R.id.rl_msg_item);
		checkBox 	  = (CheckBox) convertView.findViewById(R.id.cb_checked_teach);
		nameText 	  = (TextView) convertView.findViewById(R.id.tv_msg_name);
		postTimeText  = (TextView) convertView.findViewById(R.id.tv_post_time);
		tagIconR      = (ImageView) convertView.findViewById(R.id.iv_msg_item_tag);
		titleText     = (TextView) convertView.findViewById(R.id.tv_item_title);
		tagText       = (TextView) convertView.findViewById(R.id.tv_item_tag);
		favoriteText  = (TextView) convertView.findViewById(R.id.tv_item_favorite);
		readText      = (TextView) convertView.findViewById(R.id.tv_item_read);
		// msgTitleText (tv_msg_title) exists only in this holder; itemTimeText and msgTagText
		// follow TeachMsgHolder's split between preview and header views.
		msgTitleText  = (TextView) convertView.findViewById(R.id.tv_msg_title);
		itemTimeText  = (TextView) convertView.findViewById(R.id.tv_item_time);
		msgTagText      = (TextView) convertView.findViewById(R.id.msg_tag);

	}

}
