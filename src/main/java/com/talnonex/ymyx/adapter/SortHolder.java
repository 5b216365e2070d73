/*
 * Plain view cache for one SortAdapter row; whoever creates it must assign its view fields.
 */
package com.talnonex.ymyx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SortHolder {
	ImageView headIcon;
	ImageView rightIcon;
	TextView nameText;
	TextView tagText;
	TextView timeText;
	final SortAdapter adapter;

	SortHolder(SortAdapter adapter) {
		this.adapter = adapter;
	}
}
