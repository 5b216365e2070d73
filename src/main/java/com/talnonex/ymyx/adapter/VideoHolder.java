/*
 * Adds the video-row views to the shared comment views: a loading layout, a thumbnail and play
 * icon, the root and inner layouts, a CustomVideoView and its frame.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.view.CustomVideoView;

class VideoHolder extends CommentItemHolder {
	final MainPagerListAdapter parentAdapter;
	LinearLayout loadingLayout;
	ImageView videoImage, videoPlayIcon;
	RelativeLayout videoRootLayout, videoLayout;
	CustomVideoView videoView;
	FrameLayout videoFrame;

	/**
	 * super binds the inherited comment views first. The video_img id is shared with
	 * FocusPicHolder's videoImage, so both row layouts use that id for their thumbnail.
	 */
	public VideoHolder(MainPagerListAdapter adapterz, View convertView) {
		super(adapterz, convertView);
		parentAdapter = adapterz;
		loadingLayout = (LinearLayout) convertView.findViewById(R.id.ll_loading);
		videoImage = (ImageView) convertView.findViewById(R.id.video_img);
		videoPlayIcon = (ImageView) convertView.findViewById(R.id.video_play);
		videoRootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_video);
		videoLayout = (RelativeLayout) convertView.findViewById(R.id.ll_video);
		// This cast requires the vv_paly view in the layout to be a CustomVideoView, or the
		// constructor throws ClassCastException.
		videoView = (CustomVideoView) convertView.findViewById(R.id.vv_paly);
		videoFrame = (FrameLayout) convertView.findViewById(R.id.fl_video);
	}
}
