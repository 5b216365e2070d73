/*
 * Provides a base screen with a shared title bar: onCreate drops the window title, inflates the
 * common layout, then runs initViews before initDate, so initDate overrides can use the view
 * fields. Subclasses put their content into flContent; the back button finishes the activity and
 * the search button opens SearchActivity.
 */
package com.talnonex.ymyx.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.SearchActivity;

/**
 * 1、带标题栏的Activity, 子类把内容加到flContent中
 * 
 * 2、onCreate中依次调用initViews()和initDate()
 */
public abstract class BaseActivity extends Activity {
	public View mTabTitle;
	public TextView tvTitle;
	public FrameLayout flContent;
	public TextView tvAddFocus;
	public ImageView addFriend;
	public ImageView btnBack;
	public ImageView btnSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.helpers_base_activity);
		// initViews must follow setContentView; otherwise findViewById returns null and attaching
		// the button listeners throws.
		initViews();
		initDate();
	}

	/**
	 * 进行控件初始化
	 */
	public void initViews() {
		// An override that skips super leaves these fields null and the back and search buttons
		// without listeners.
		mTabTitle = findViewById(R.id.tab_title);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		flContent = (FrameLayout) findViewById(R.id.fl_content);
		tvAddFocus = (TextView) findViewById(R.id.tv_add_focus);
		addFriend = (ImageView) findViewById(R.id.iv_add_friend);
		btnBack = (ImageView) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnSearch = (ImageView) findViewById(R.id.iv_search);
		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseActivity.this, SearchActivity.class));
			}
		});
	}

	/**
	 * 进行数据初始化
	 */
	public void initDate() {
	}
}
