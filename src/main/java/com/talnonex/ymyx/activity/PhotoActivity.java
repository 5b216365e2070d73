/*
 * Full-screen photo viewer with two modes chosen by the "isShow" extra. When it is false, it
 * copies the shared Bimp bitmaps and paths into its own lists and pages through one ImageView per
 * bitmap. In that mode, exit, delete and save listeners receive this activity so they can work on
 * those lists and the adapter. When it is true, it pages through the "medias" list with
 * PhotoPagerAdapter and a circle indicator. In both modes the pager starts at the index given by
 * the "ID" extra.
 */
package com.talnonex.ymyx.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.view.HackyViewPager;
import com.talnonex.ymyx.widget.SystemBarTintManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {
	private ArrayList<String> medias;
	ViewPager viewPager;
	RelativeLayout photoLayout;
	ArrayList<View> views = null;
	/**
	 * Public so the button listeners, which are given this activity, can read and change the
	 * copied bitmaps and paths.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	public List<String> extraPaths = new ArrayList<String>();
	public int maxCount;
	private CirclePageIndicator indicator;
	private int selectedId;
	ViewListPagerAdapter adapter;
	int position;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.Theme_color);
		}

		boolean isShow = getIntent().getBooleanExtra("isShow", false);
		medias = getIntent().getStringArrayListExtra("medias");
		selectedId = getIntent().getIntExtra("ID", 0);
		position = selectedId;
		LogUtils.d("传递过来的参数值==" + isShow + "===数组==" + medias);

		photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);

		indicator = (CirclePageIndicator) findViewById(R.id.bottom_indicator);
		// An ID of 0 hides the indicator at first. In show mode with more than one media item it
		// is made visible again further down.
		if (selectedId == 0) {
			indicator.setVisibility(View.GONE);
		}
		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		if (views == null) {
			views = new ArrayList<View>();
		}
		if (!isShow) {
			photoLayout.setVisibility(View.VISIBLE);
			indicator.setVisibility(View.GONE);
			photoLayout.setBackgroundColor(1879048192);

			// Copies the Bimp lists element by element into this activity's own lists, so removing
			// an entry here does not remove it from Bimp.
			for (int i = 0; i < Bimp.bmp.size(); i++) {
				bitmaps.add(Bimp.bmp.get(i));
			}
			for (int i = 0; i < Bimp.drr.size(); i++) {
				paths.add(Bimp.drr.get(i));
			}

			Button photo_bt_exit = (Button) findViewById(R.id.photo_bt_exit);
			photo_bt_exit.setOnClickListener(new PhotoFinishListener(this));
			Button photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
			photo_bt_del.setOnClickListener(new PhotoDeleteListener(this));
			Button photo_bt_enter = (Button) findViewById(R.id.photo_bt_enter);
			photo_bt_enter.setOnClickListener(new PhotoSaveListener(this));
			
			// Views are added in bitmap order, so page index i shows bitmaps.get(i).
			for (int i = 0; i < bitmaps.size(); i++) {
				addPhotoView(bitmaps.get(i));
			}
			maxCount = Bimp.max;
			viewPager.setOnPageChangeListener(pageChangeListener);
			adapter = new ViewListPagerAdapter(this, views);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(selectedId);

		} else {
			// In show mode medias must be non-null. If it is empty, the visibility set earlier is
			// left unchanged.
			if (medias.size() > 0) {
				if (medias.size() > 1) {
					photoLayout.setVisibility(View.GONE);
					indicator.setVisibility(View.VISIBLE);
				} else {
					photoLayout.setVisibility(View.GONE);
					indicator.setVisibility(View.GONE);
				}
			}
			viewPager.setAdapter(new PhotoPagerAdapter(this, medias));
			indicator.setViewPager(viewPager);

			indicator.setSnap(true);
			indicator.setOnPageChangeListener(pageChangeListener);
			// Setting the item on the indicator also moves the pager it is bound to.
			indicator.setCurrentItem(selectedId);
		}
	}
	/**
	 * Sets or clears the translucent-status flag bit on the window and reapplies the attributes;
	 * callers guard it with SDK 19 or later.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	/**
	 * As a field initializer this runs during construction, so the listener already exists when
	 * onCreate passes it to the pager or indicator.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	
	private void addPhotoView(Bitmap bitmap) {
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(0xff000000);
		imageView.setImageBitmap(bitmap);
		// Each ImageView fills its page in both directions.
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		views.add(imageView);
	}

}
