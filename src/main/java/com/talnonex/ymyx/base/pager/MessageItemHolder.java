/*
 * Caches the child views of one item view, found by id once in the constructor, together with the
 * FavPager that owns it.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class MessageItemHolder {

	final FavPager favPager;
	ImageView headImage;
	ImageView videoThumb;
	TextView postTime;
	TextView msgName;
	TextView videoTitle;
	TextView videoDetail;
	TextView title;
	TextView tag;
	TextView favComment;
	TextView favFav;

	/**
	 * findViewById returns null for an id that is absent from the given view; the casts assume
	 * each id names an ImageView or a TextView.
	 */
	public MessageItemHolder(FavPager favPager, View view) {
		this.favPager = favPager;
		headImage = (ImageView) view.findViewById(R.id.iv_msg_item_head);
		videoThumb = (ImageView) view.findViewById(R.id.iv_teach_vedio);
		postTime = (TextView) view.findViewById(R.id.tv_post_time);
		msgName = (TextView) view.findViewById(R.id.tv_msg_name);
		videoTitle = (TextView) view.findViewById(R.id.tv_video_title);
		title = (TextView) view.findViewById(R.id.tv_title);
		favComment = (TextView) view.findViewById(R.id.tv_fav_comm);
		tag = (TextView) view.findViewById(R.id.tv_tag);
		favFav = (TextView) view.findViewById(R.id.tv_fav_fav);
		videoDetail = (TextView) view.findViewById(R.id.video_detail);
	}
}
