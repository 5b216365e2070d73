/*
 * Holds an activity and a page view that are not a fragment. The constructor stores the activity
 * and then builds mRootView through the subclass's initViews.
 */
package com.talnonex.ymyx.base;

import android.app.Activity;
import android.view.View;

/**
 * 1.定义pager的mRootView 和 mActivity
 */
public abstract class BaseContentPager {
	public Activity mActivity;
	public View mRootView;

	public BaseContentPager(Activity context) {
		mActivity = context;
		// initViews runs during the superclass constructor, so any subclass field with an
		// initializer is assigned after it returns and overwrites what initViews set.
		mRootView = initViews();
	}

	/**
	 * 子类需要重写此方法来初始化自己的视图
	 */
	public abstract View initViews();

	/**
	 * 初始化数据
	 */
	public void initData() {

	}
	
}
