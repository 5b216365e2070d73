/*
 * Shows album images passed in the "imagelist" extra as a grid, using ImageGridAdapter with this
 * activity's handler and a limit taken from "picNum". onCreate sets up AlbumHelper and reads both
 * extras. On API 19 and later it makes the status bar translucent and tints it. It builds the grid
 * before finding the confirm and cancel views and attaching their listeners.
 */
package com.talnonex.ymyx.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.ImageGridAdapter;
import com.talnonex.ymyx.bean.ImageItem;
import com.talnonex.ymyx.view.AlbumHelper;
import com.talnonex.ymyx.widget.SystemBarTintManager;

import java.util.List;

@SuppressWarnings("deprecation")
public class ImageGridActivity extends Activity{
	AlbumHelper albumHelper;
	GridView gridView;
	ImageGridAdapter gridAdapter;
	Button okButton;
	List<ImageItem> items;
	TextView cancelView;
	/**
	 * 0 when the "picNum" extra is missing; passed unchanged to the adapter.
	 */
	int maxNum;//选取照片的最大张数
	
	Handler handler = new ImageGridHandler(this);

	/**
	 * 显示数据
	 */
	private void initGridView() {
		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector, so pressed cells are not highlighted.
		gridView.setSelector(new ColorDrawable(0));
		gridAdapter = new ImageGridAdapter(ImageGridActivity.this, items, handler,maxNum);
		gridView.setAdapter(gridAdapter);
		gridAdapter.setTextCallback(new SelectionCountListener(this));
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit and leaves the other window flags as they
		// were.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		
		maxNum = getIntent().getIntExtra("picNum", 0);//最大图片数
		// An unchecked cast; the extra must hold a list of ImageItem, and it is null when missing.
		items = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
		// API 19 is KitKat, the first level with FLAG_TRANSLUCENT_STATUS.
		if (Build.VERSION.SDK_INT >= 19) {  
	        setTranslucentStatus(true);  
	        SystemBarTintManager tintManager = new SystemBarTintManager(this);  
	        tintManager.setStatusBarTintEnabled(true);  
	        tintManager.setStatusBarTintResource(R.color.Theme_color);  
	    }
		//初始化界面 
		initGridView();
		okButton = (Button)findViewById(R.id.bt);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		
		cancelView.setOnClickListener(new ImageGridCloseListener(this));
		okButton.setOnClickListener(new ImageGridConfirmListener(this));
	}

}
