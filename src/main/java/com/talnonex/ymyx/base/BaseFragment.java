/*
 * Builds a shared page frame for fragments. onCreateView records the host activity and calls
 * initViews, which inflates base_pager, finds the title-bar widgets and the fl_content container,
 * sets a fixed title and makes the search icon open SearchActivity. Visibility is driven by
 * setUserVisibleHint, which records the hint in isVisible and calls onVisible or onInvisible.
 * onVisible calls the abstract lazyLoad, so a subclass loads its data each time the hint becomes
 * true, not just once.
 */
package com.talnonex.ymyx.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.SearchActivity;

/**
 * 1、定义fragment的mTabTitle和mRootView
 * 
 * 2、onCreateView中赋值
 */
public abstract class BaseFragment extends Fragment {
	public Activity mActivity;
	public View mRootView;
	public FrameLayout flContent;
	public View mTabTitle;
	public TextView tvTitle;
	public EditText et_search;
	public ImageView btnBack;
	public ImageView btnSearch;
	public ImageView pencil_artical;

	/**
	 * 进行控件初始化
	 */
	public void initViews() {
		// Inflated with a null parent, so the root's layout params from XML are not applied here.
		// onCreateView hands this view to the framework.
		mRootView = View.inflate(getActivity(), R.layout.base_pager, null);
		mTabTitle = mRootView.findViewById(R.id.tab_title);
		tvTitle = (TextView) mTabTitle.findViewById(R.id.tv_title);
		et_search = (EditText) mTabTitle.findViewById(R.id.et_search);
		tvTitle.setText("美即通");
		pencil_artical = (ImageView) mTabTitle.findViewById(R.id.iv_pencil_article);

		flContent = (FrameLayout) mRootView.findViewById(R.id.fl_content);

		btnBack = (ImageView) mTabTitle.findViewById(R.id.iv_back);

		btnSearch = (ImageView) mTabTitle.findViewById(R.id.iv_search);
		// getActivity is called when the icon is clicked, not when the listener is created, so the
		// intent uses whatever activity the fragment has at that moment.
		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SearchActivity.class));

			}
		});
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		initViews();
		return mRootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * Mirrors the last user-visible hint. It stays false until setUserVisibleHint is first called.
	 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back after super has stored it, so the branch follows the value just
		// passed in.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * 可见
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * 不可见
	 */
	protected void onInvisible() {
	}

	/**
	 * 懒加载，页面变为可见时调用
	 */
	protected abstract void lazyLoad();

}
