/*
 * Supplies the ViewPager from GroupArticlePager's pagers list, using each content pager's root
 * view as the page object. The view is added to the container on instantiate and removed on
 * destroy, and isViewFromObject matches views by identity.
 */
package com.talnonex.ymyx.base.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnonex.ymyx.base.BaseContentPager;

class GroupArticlePagerAdapter extends PagerAdapter {

	final GroupArticlePager groupPager;

	GroupArticlePagerAdapter(GroupArticlePager groupArticlePager) {
		groupPager = groupArticlePager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return groupPager.pagers.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BaseContentPager pager = groupPager.pagers.get(position);
		// The same root view is reused for that position each time, so it must not still have a
		// parent when it is added.
		container.addView(pager.mRootView);
		return pager.mRootView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
