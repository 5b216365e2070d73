/*
 * Play-button handler of a video banner page: opens ActVideoDetail with the banner's eduVedioId
 * under "videoId", using the page's context. VideoBannerTapListener does the same for taps on the
 * image.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActVideoDetail;

class VideoBannerClickListener implements View.OnClickListener
{
	final VideoBannerPage page;

	 VideoBannerClickListener(VideoBannerPage page)
	{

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
