/*
 * Plain view cache for one NewsDetailListAdapter row; no lookups happen here, so whoever creates
 * it must assign every view field.
 */
package com.talnonex.ymyx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsDetailHolder {
	ImageView picIcon;
	TextView titleText;
	TextView tagText;
	TextView timeText;
	TextView favoriteText;
	final NewsDetailListAdapter adapter;

	NewsDetailHolder(NewsDetailListAdapter adapter) {
		this.adapter = adapter;
	}

}
