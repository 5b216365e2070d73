/*
 * Caches the views of a teaching-message row, which combines the common message header with an
 * embedded article preview that uses the same item IDs as NewsHolder. The constructor resolves
 * every field by ID, and MyMsgListAdapter binds through these fields.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class TeachMsgHolder {
	CheckBox 	 checkBox;
	ImageView    deleteIcon;
	RelativeLayout itemLayout;
	ImageView 	 tagIcon;
	ImageView 	 headIcon;
	TextView  	 nameText;
	TextView  	 postTimeText;
	ImageView    picIcon;
	TextView 	 titleText;
	TextView     tagText;
	TextView     favoriteText;
	TextView     readText;
	TextView     itemTimeText;
	ImageView    rightIcon;
	TextView     msgTagText;

	final MyMsgListAdapter adapter;

	public TeachMsgHolder(MyMsgListAdapter adapter, View convertView) {
		this.adapter = adapter;

		tagIcon       = (ImageView) convertView.findViewById(R.id.iv_msg_item_tag);
		// iv_delete_teach, iv_right_teach and cb_checked_teach are also looked up by
		// TeachVideoMsgHolder.
		deleteIcon 	  = (ImageView) convertView.findViewById(R.id.iv_delete_teach);
		picIcon 	  = (ImageView) convertView.findViewById(R.id.iv_list_item_pic);
		rightIcon     = (ImageView) convertView.findViewById(R.id.iv_right_teach);
		headIcon 	  = (ImageView) convertView.findViewById(R.id.iv_msg_item_head);
		itemLayout 	  = (RelativeLayout) convertView.findViewById(R.id.rl_msg_item);
		checkBox 	  = (CheckBox) convertView.findViewById(R.id.cb_checked_teach);
		nameText 	  = (TextView) convertView.findViewById(R.id.tv_msg_name);
		// The row has two time views: postTimeText is the message header's tv_post_time, and
		// itemTimeText is the preview's tv_item_time.
		postTimeText  = (TextView) convertView.findViewById(R.id.tv_post_time);
		titleText     = (TextView) convertView.findViewById(R.id.tv_item_title);
		tagText       = (TextView) convertView.findViewById(R.id.tv_item_tag);
		favoriteText  = (TextView) convertView.findViewById(R.id.tv_item_favorite);
		readText      = (TextView) convertView.findViewById(R.id.tv_item_read);
		itemTimeText  = (TextView) convertView.findViewById(R.id.tv_item_time);
		// Likewise, tagText is the preview's tv_item_tag and msgTagText is the header's msg_tag.
		msgTagText      = (TextView) convertView.findViewById(R.id.msg_tag);
	}
}
