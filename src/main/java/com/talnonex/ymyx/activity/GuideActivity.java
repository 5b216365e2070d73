/*
 * Shows guide images in a ViewPager, using the paths from the "picLists" intent extra, with a row
 * of dots and a start button. initImages builds one full-size FIT_XY ImageView per path, loaded
 * through Glide, then one 10 dp gray dot per path. It registers a layout listener on the dot row
 * and finishes SplashActivity.instance. onCreate has to find the views before initImages uses
 * pointGroup, and has to build imageViews before the pager adapter is set.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 说明：引导页
 */
public class GuideActivity extends Activity {

	private ViewPager pager;// 引导页图片的控制器
	LinearLayout pointGroup;// 放点的LinearLayout
	View redPoint;// 小红点
	TextView startButton;// 开始按钮

	UserDao guideAdapter;
	ArrayList<ImageView> imageViews;// 图片的集合
	ArrayList<String> picLists;// 图片路径的集合
	int currentPage;// 当前页面的位置

	/**
	 * 加载图片方法
	 */
	private void initImages() {

		imageViews = new ArrayList<ImageView>();

		// 循环添加图片
		for (int i = 0; i < picLists.size(); i++) {

			ImageView imageView = new ImageView(this);// 创建ImageView对象
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			// Uses the application context, so Glide's load is not tied to this activity's
			// lifecycle.
			Glide.with(getApplicationContext()).load(picLists.get(i))// 通过Glide方式加载图片

					.into(imageView);// 加载到ImageView对象中

			imageView.setLayoutParams(params);// 设置布局参数
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置缩放类型
			imageViews.add(imageView);// 添加到图片的集合
		}

		// 循环添加点
		for (int i = 0; i < picLists.size(); i++) {

			View view = new View(this);
			view.setBackgroundResource(R.drawable.shape_point_gray);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					CommonUtils.dip2px(this, 10), CommonUtils.dip2px(this, 10));

			// Only dots after the first get a left margin; 3 dots of 10 dp with 10 dp gaps make a
			// 50 dp row.
			if (i > 0) {

				params.leftMargin = CommonUtils.dip2px(this, 10);
			}

			view.setLayoutParams(params);// 设置布局参数

			pointGroup.addView(view);// 添加到父容器
		}

		// 开启视图树的一个监听
		pointGroup.getViewTreeObserver().addOnGlobalLayoutListener(
				new GuideLayoutListener(this));

		// 销毁加载页面的对象
		SplashActivity.instance.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		setContentView(R.layout.act_guide);

		pager = (ViewPager) findViewById(R.id.vp_guide);// 初始化viewpager
		pointGroup = (LinearLayout) findViewById(R.id.ll_point_group);// 初始化点父容器
		redPoint = findViewById(R.id.view_red_point);// 初始化红点
		startButton = (TextView) findViewById(R.id.btn_start);

		// 获取请求的图片路径
		picLists = getIntent().getStringArrayListExtra("picLists");

		// A missing extra becomes an empty list, so the image and dot loops do nothing.
		if (picLists == null) {

			picLists = new ArrayList<String>();
		}

		// 开始按钮
		startButton.setOnClickListener(new LoginCheckListener(this));

		// 调用初始化图片方法
		initImages();

		// ViewPager设置适配器
		pager.setAdapter(new GuidePagerAdapter(this));

		// 页面改变监听; the first page is shown as selected, so a one-page guide shows its start button
		GuidePageChangeListener pageListener = new GuidePageChangeListener(this);
		pager.setOnPageChangeListener(pageListener);
		pageListener.onPageSelected(pager.getCurrentItem());
	}
}
