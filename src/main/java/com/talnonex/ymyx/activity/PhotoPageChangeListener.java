/*
 * Page listener for PhotoActivity's ViewPager. Only selection matters, so the scroll callbacks are
 * empty and onPageSelected copies the new page index into the activity's position field.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the shown page in activity.position, which PhotoDeleteListener removes.
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
	}
}
