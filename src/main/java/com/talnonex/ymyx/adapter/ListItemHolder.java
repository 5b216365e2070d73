/*
 * Caches the views of a plain list-item row of MainPagerListAdapter: picture, play icon, title,
 * tag, time, favorite and read text, each found once by id.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class ListItemHolder {
	final MainPagerListAdapter adapter;
	ImageView pictureImage;
	ImageView playIcon;
	TextView titleText;
	TextView tagText;
	TextView itemTimeText;
	TextView favoriteText;
	TextView readText;

	/**
	 * This holder does not extend CommentItemHolder, so a row bound with it has no comment views.
	 * Ids missing from the layout leave fields null.
	 */
	public ListItemHolder(MainPagerListAdapter adapterz, View convertView) {
		adapter = adapterz;
		pictureImage = (ImageView) convertView.findViewById(R.id.iv_list_item_pic);
		playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
		titleText = (TextView) convertView.findViewById(R.id.tv_item_title);
		tagText = (TextView) convertView.findViewById(R.id.tv_item_tag);
		itemTimeText = (TextView) convertView.findViewById(R.id.tv_item_time);
		favoriteText = (TextView) convertView.findViewById(R.id.tv_item_favorite);
		readText = (TextView) convertView.findViewById(R.id.tv_item_read);
	}
}
