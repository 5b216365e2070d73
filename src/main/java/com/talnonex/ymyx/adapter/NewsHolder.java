/*
 * Caches the six views of one news list row, found by ID once in the constructor, so NewsAdapter
 * can bind text directly and NewsImageTarget can draw into picIcon.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class NewsHolder {
	ImageView picIcon;
	TextView titleText;
	TextView tagText;
	TextView timeText;
	TextView favoriteText;
	TextView readText;
	final NewsAdapter adapter;

	public NewsHolder(NewsAdapter adapter, View convertView) {
		this.adapter = adapter;
		// Teach message rows use these same item IDs for their embedded article preview.
		picIcon = (ImageView) convertView.findViewById(R.id.iv_list_item_pic);
		titleText = (TextView) convertView.findViewById(R.id.tv_item_title);
		tagText = (TextView) convertView.findViewById(R.id.tv_item_tag);
		timeText = (TextView) convertView.findViewById(R.id.tv_item_time);
		favoriteText = (TextView) convertView.findViewById(R.id.tv_item_favorite);
		readText = (TextView) convertView.findViewById(R.id.tv_item_read);
	}
}
