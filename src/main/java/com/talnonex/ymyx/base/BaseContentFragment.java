/*
 * Gives a fragment whose view comes from the subclass: onCreateView calls initView and keeps the
 * result in rootView before returning it. This class never calls initData itself.
 */
package com.talnonex.ymyx.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 1.定义fragment的rootView 2.onCreateView中进行设置
 */
public abstract class BaseContentFragment extends Fragment{
	public View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = initView();
		return rootView;
	}

	/**
	 * 初始化当前页面的布局
	 */
	public abstract View initView();

	/**
	 * 初始化当前页面的数据
	 */
	public abstract void initData();
}
