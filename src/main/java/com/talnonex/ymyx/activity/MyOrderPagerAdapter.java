/*
 * Shows the pre-built OrderPager pages of ActMyOrder in a ViewPager. titles gives the page count
 * and tab names, and pagers must hold a page for each title index. Each page's root view is added
 * when instantiated and removed when destroyed.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnonex.ymyx.base.pager.OrderPager;

class MyOrderPagerAdapter extends PagerAdapter {
	final ActMyOrder activity;

	MyOrderPagerAdapter(ActMyOrder act) {
		activity = act;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		OrderPager pager = (OrderPager) activity.pagers.get(position);
		container.addView(pager.mRootView);
		// The root view itself is the page key, which is why isViewFromObject compares by
		// identity.
		return pager.mRootView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
