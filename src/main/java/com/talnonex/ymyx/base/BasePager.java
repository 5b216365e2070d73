/*
 * Holds a page's activity and root view; the constructor builds the view through initViews.
 * initData and finishPager are empty hooks that subclasses override for loading and cleanup.
 */
package com.talnonex.ymyx.base;

import android.app.Activity;
import android.view.View;

public abstract class BasePager {
	public Activity mContext;
	public View mRootView;
	
	public BasePager(Activity context) {
		mContext = context;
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
	
	public void finishPager() {
		
	}
}
