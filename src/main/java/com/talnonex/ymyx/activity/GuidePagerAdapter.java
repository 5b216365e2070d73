/*
 * Serves the guide pages from the activity's prebuilt image views, one page for each entry in
 * picLists.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导界面viewpager适配器
 */
class GuidePagerAdapter extends PagerAdapter {
	
	/*外部类GuideActivity 的引用*/
	final GuideActivity activity;
	
	GuidePagerAdapter(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// The count comes from picLists while the pages come from imageViews, so both lists must
		// have the same size.
		return activity.picLists.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.imageViews.get(position));
		return activity.imageViews.get(position); 
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key returned by instantiateItem is the view itself, so an identity comparison
		// is enough.
		return arg0 == arg1;
	}
}
