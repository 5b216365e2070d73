/*
 * Image-tap handler of a video banner page, set on imageView in VideoBannerPage.initData; like the
 * play-button listener, it opens ActVideoDetail with the banner's eduVedioId under "videoId".
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActVideoDetail;

class VideoBannerTapListener implements View.OnClickListener
{
	final VideoBannerPage page;

	 VideoBannerTapListener(VideoBannerPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(page.mContext,ActVideoDetail.class);
		intent.putExtra("videoId", page.banner.eduVedioId);//传视屏id
		page.mContext.startActivity(intent);
	}
}
