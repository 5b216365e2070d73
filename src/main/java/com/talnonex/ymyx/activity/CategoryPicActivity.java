/*
 * Shows the device's image folders in a grid so the user can pick one to browse. onCreate sets the
 * layout and translucent bars, reads picNum from the intent, initializes the shared AlbumHelper
 * with the application context, loads the folders and then binds the grid. loadBuckets must come
 * before bindViews, since the adapter is built from bucketList. Folder taps and the close icon go
 * to listener classes that receive this activity, while StatService calls follow the activity
 * lifecycle.
 */
package com.talnonex.ymyx.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.ImageBucketAdapter;
import com.talnonex.ymyx.bean.ImageBucket;
import com.talnonex.ymyx.view.AlbumHelper;
import com.talnonex.ymyx.widget.SystemBarTintManager;
import com.tencent.stat.StatService;

import java.util.List;

/**
 * 本地图库文件夹
 *
 */
public class CategoryPicActivity extends Activity {
	
	/** 本地图库数据源 */
	List<ImageBucket> bucketList;
	/**
	 * Taken from AlbumHelper.getHelper and initialized in onCreate before any folder is loaded.
	 */
	AlbumHelper albumHelper;
	/** 本地图库文件夹适配器 */
	ImageBucketAdapter bucketAdapter;

	/** 显示文件夹列表 */
	GridView gridView;
	ImageView cancelView;

	/** 默认图片 */
	public static Bitmap defaultBitmap;

	/**
	 * Copied from the picNum extra, with 0 when the intent carries none.
	 */
	int picNum = 0;

	/**
	 * 加载本地图库
	 */
	private void loadBuckets() {
		bucketList = albumHelper.getImagesBucketList(false);
		// The field is static, so every instance shares it and each folder load replaces it.
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
	}

	/** 沉浸式状态栏设置 4.4以上系统有效 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets only the translucent status bit and AND with its complement clears only that
			// bit, so other window flags are kept.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void bindViews() {
		gridView = (GridView) findViewById(R.id.gridview);
		cancelView = (ImageView) findViewById(R.id.cancle);
		bucketAdapter = new ImageBucketAdapter(this, bucketList);
		// 设置文件夹适配器
		gridView.setAdapter(bucketAdapter);
		// 文件夹点击事件
		gridView.setOnItemClickListener(new CategoryPicItemClickListener(this));
		// 点击退出本页面的监听事件
		cancelView.setOnClickListener(new CategoryPicCloseListener(this));
	}

	@TargetApi(19)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		// These flags are added on every version; only the tint below is limited to API 19 and up.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		picNum = getIntent().getIntExtra("picNum", 0);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			// Colors the translucent status bar with Theme_color.
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.Theme_color);
		}

		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());

		loadBuckets();
		bindViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// A new statistics session starts on each resume and is stopped in onStop.
		StatService.startNewSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		StatService.onStop(this);
		StatService.stopSession();
	}
}
