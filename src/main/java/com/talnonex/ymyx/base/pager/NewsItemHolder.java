/*
 * Looks up the six views of one news favorite row once, when FavAdapter inflates it. The adapter
 * stores the holder as the row's tag, and bindNewsItem fills these fields on each bind.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class NewsItemHolder {

	final FavPager pager;
	ImageView picView;
	TextView titleView;
	TextView timeView;
	TextView favoriteView;
	TextView readView;
	TextView tagView;

	public NewsItemHolder(FavPager favPager,View view) {
		pager = favPager;
		picView = (ImageView) view.findViewById(R.id.iv_list_item_pic);
		timeView = (TextView) view.findViewById(R.id.tv_item_time);
		titleView = (TextView) view.findViewById(R.id.tv_item_title);
		readView = (TextView) view.findViewById(R.id.tv_item_read);
		tagView = (TextView) view.findViewById(R.id.tv_item_tag);
		favoriteView = (TextView)view.findViewById(R.id.tv_item_favorite);
	}
}
