/*
 * Feeds a ViewPager banner strip in one of two modes fixed at construction: bannerType 1 shows
 * video banners, and any other value shows news banners. Callers pass data in through
 * setNewsBanners or setVideoBanners, which store it and call notifyDataSetChanged. In video mode,
 * setVideoBanners also builds one VideoBannerPage per banner ahead of time. instantiateItem then
 * either attaches a prebuilt page's root view or creates an ImageView that Glide fills through
 * BannerImageTarget and that BannerClickListener handles, and destroyItem detaches that same view
 * object.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.NewsBannerDomain;
import com.talnonex.ymyx.bean.VideoBannerDomain;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter
{
	/**
	 * activity and newsBanners are package-visible because BannerClickListener reads them to
	 * resolve a click.
	 */
	Activity activity;
	ArrayList<NewsBannerDomain> newsBanners;
	private ArrayList<VideoBannerDomain> videoBanners;
	private int bannerType;
	private List<VideoBannerPage> pageViews;

	public BannerAdapter(Activity activity, int bannerType)
	{
		super();
		this.activity = activity;
		this.bannerType = bannerType;
	}

	public void setNewsBanners(ArrayList<NewsBannerDomain> newsBanners)
	{
		this.newsBanners = newsBanners;
		notifyDataSetChanged();
	}

	public void setVideoBanners(ArrayList<VideoBannerDomain> videoBanners)
	{
		this.videoBanners = videoBanners;
		if(bannerType == 1)
		{
			// Rebuilt on every call, so the pages match the latest list; pages are created only in
			// video mode.
			pageViews = new ArrayList<VideoBannerPage>();
		if(videoBanners.size()>0)
		{
			for (int i = 0; i < videoBanners.size(); i++)
			{
				VideoBannerPage pager = new VideoBannerPage(this, activity, videoBanners.get(i));
				pageViews.add(pager);
			}
		}
		}
		notifyDataSetChanged();
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);

	}

	@Override
	public int getCount() {
		// Never returns 0: an empty list still yields one page, so 0 news banners gives 1
		// placeholder page and 3 give 3.
		int len = 1;
		if(bannerType == 1)
		{
			len = videoBanners.size() == 0 ?len:videoBanners.size();
		}else
		{
			len = newsBanners.size() == 0 ?len:newsBanners.size();
		}
		return len;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View viewPagerItem = null;
		ImageView imageView = new ImageView(activity);
		if(bannerType == 1)
		{
			// With no prebuilt pages, nothing is added to the container and null is returned for
			// the position.
			if(pageViews != null && pageViews.size() >0)
			{
				VideoBannerPage viewPag = pageViews.get(position);
				viewPagerItem = viewPag.mRootView;
				viewPag.initData();
				container.addView(viewPagerItem);
			}
		}else
		{
			viewPagerItem = imageView;
			LogUtils.i("初始化了轮播图"+position);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			if(newsBanners.size() == 0)
			{
				imageView.setImageResource(R.drawable.pictures);
			}else
			{
				Glide.with(activity.getApplicationContext()).load(newsBanners.get(position).bannerPic)
				.placeholder(R.drawable.pictures)
				.error(R.drawable.pictures_default)
				.into(new BannerImageTarget(this, CommonUtils.getScreenW(activity), CommonUtils.dip2px(activity, 200), imageView));
			}
			// BannerClickListener reads this position tag to find the banner that was tapped.
			imageView.setTag(position);
			imageView.setOnClickListener(new BannerClickListener(this));
			container.addView(imageView);
		}

		return viewPagerItem;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		// instantiateItem returns the added view itself as the page key, so an identity comparison
		// is enough.
		return arg0 == arg1;
	}



}
