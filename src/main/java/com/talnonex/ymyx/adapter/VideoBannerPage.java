/*
 * One page of the video banner. initViews inflates video_top_pager and finds the picture and play
 * button. initData, which BannerAdapter calls each time the page is instantiated, starts the Glide
 * load and attaches both click listeners.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.bean.VideoBannerDomain;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;

class VideoBannerPage extends BasePager
{
	private ImageView playButton;
	/**
	 * Package-visible so the listeners and the image target can read the video id and draw into
	 * imageView.
	 */
	VideoBannerDomain banner;
	final BannerAdapter adapter;
	ImageView imageView;

	public VideoBannerPage(BannerAdapter adapter, Activity activity,
			VideoBannerDomain videoBanner) {
		super(activity);
		this.adapter = adapter;
		this.banner = videoBanner;
		LogUtils.i("此时传递过来的位置de "+"图片的url"+videoBanner.bannerPic);
	}
	@Override
	public void initData() {
		// initData relies on imageView and playButton from initViews, so those views must exist
		// before it runs.
		if ( banner == null) {
			imageView.setImageResource(R.drawable.pictures_default);
		}else
		{
			Glide.with(mContext.getApplicationContext())
					.load(banner.bannerPic)
					.placeholder(R.drawable.pictures)
					.error(R.drawable.pictures_default)
					.into(new VideoBannerImageTarget(this, CommonUtils.getScreenW(mContext), CommonUtils.dip2px(mContext, 200)));
		}
		playButton.setOnClickListener(new VideoBannerClickListener(this));
		imageView.setOnClickListener(new VideoBannerTapListener(this));
	}
	@Override
	public View initViews()
	{
		View view = View.inflate(mContext, R.layout.video_top_pager, null);
		imageView = (ImageView) view.findViewById(R.id.iv_top_video);
		playButton = (ImageView) view.findViewById(R.id.play);
		imageView.setImageResource(R.drawable.pictures_default);
		return view;
	}
}
