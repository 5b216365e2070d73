/*
 * Caches the child views of one service-message row for MyMsgListAdapter, each resolved by ID from
 * the inflated row in the constructor.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class ServiceMsgHolder {
	CheckBox checkBox;
	ImageView deleteIcon;
	ImageView tagIcon;
	ImageView headIcon;
	TextView  nameText;
	TextView  timeText;
	TextView  contentText;
	TextView  tagText;

	final MyMsgListAdapter adapter;

	public ServiceMsgHolder(MyMsgListAdapter adapter, View convertView) {
		this.adapter = adapter;
		// Unlike the comment, focus and teach holders, this one has no itemLayout field; only its
		// delete and checkbox IDs, with an _ser suffix, are unique to this row type.
		deleteIcon   = (ImageView) convertView.findViewById(R.id.iv_delete_ser);
		tagIcon 	 = (ImageView) convertView.findViewById(R.id.iv_msg_item_tag);
		checkBox 	 = (CheckBox) convertView.findViewById(R.id.cb_checked_ser);
		headIcon	 = (ImageView) convertView.findViewById(R.id.iv_msg_item_head);
		nameText 	 = (TextView) convertView.findViewById(R.id.tv_msg_name);
		timeText 	 = (TextView) convertView.findViewById(R.id.tv_post_time);
		contentText  = (TextView) convertView.findViewById(R.id.tv_content);
		tagText      = (TextView) convertView.findViewById(R.id.msg_tag);
	}

}
