/*
 * Pages the favorite screen's FavPager views: titles gives the page count and tab titles, and
 * pagerItems must hold a pager for every title index.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnonex.ymyx.base.pager.FavPager;

 class FavoritePagerAdapter extends PagerAdapter {
	MyFavoriteAct favoriteActivity; 
	FavoritePagerAdapter(MyFavoriteAct activity) {
		 favoriteActivity = activity;
	}

	@Override
	public int getCount() {
		return favoriteActivity.titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return favoriteActivity.titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each time a page is created, its root view is attached and initData runs again; the
		// returned view is the key that isViewFromObject compares by identity.
		FavPager fp= favoriteActivity.pagerItems.get(position);
		container.addView(fp.mRootView);
		fp.initData();
		return fp.mRootView;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
