/*
 * Adds the picture-row views to the shared comment views: a video thumbnail, a CustomGridView of
 * pictures and an image frame.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.view.CustomGridView;

class FocusPicHolder extends CommentItemHolder {
	final MainPagerListAdapter parentAdapter;
	ImageView videoImage;
	CustomGridView focusPicGrid;
	FrameLayout imageFrame;

	/**
	 * super binds the inherited comment views first. parentAdapter then holds the same adapter as
	 * the inherited adapter field.
	 */
	public FocusPicHolder(MainPagerListAdapter adapterz, View convertView) {
		super(adapterz, convertView);
		parentAdapter = adapterz;
		videoImage = (ImageView) convertView.findViewById(R.id.video_img);
		focusPicGrid = (CustomGridView) convertView.findViewById(R.id.ll_focus_pic);
		imageFrame = (FrameLayout) convertView.findViewById(R.id.fl_img);
	}
}
