/*
 * Shows a fixed string in a plain TextView that initViews builds; initData fills in the text.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talnonex.ymyx.base.BaseContentPager;

/**
 * 页签文本信息界面
 *
 */
public class TextContentPager extends BaseContentPager {


	private String text;
	private TextView textView;

	public TextContentPager(Activity activity, String text) {
		super(activity);
		this.text = text;
	}

	@Override
	public void initData() {
		super.initData();
		// Needs textView, so initViews must have run first.
		textView.setText(text);
	}


	@Override
	public View initViews() {
		// Created in code, with no layout, from the hosting activity.
		textView = new TextView(mActivity);
		return textView;
	}


}
