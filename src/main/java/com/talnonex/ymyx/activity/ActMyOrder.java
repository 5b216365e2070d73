/*
 * Shows the user's appointments or orders as six tabbed OrderPager pages in a ViewPager, and loads
 * each page's data only the first time it is needed. initViews reads the intent extras flag and
 * pageType, picks the titles and heading from flag, and inflates the layout. initDate then builds
 * one OrderPager per title, wires the adapter and the tab strip, and selects the starting page.
 * loadedPages records which positions have been initialised, so onPageSelected loads each page at
 * most once. On destroy, pagers that hold a receiver are finished and an "updataInfo" broadcast is
 * sent.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.base.pager.OrderPager;

import java.util.ArrayList;

/**
 * 我的订单
 *
 */
public class ActMyOrder extends BaseActivity implements OnPageChangeListener {

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	/**
	 * One OrderPager per title, in tab order, so a tab position indexes straight into this list;
	 * onDestroy walks it to finish the pagers.
	 */
	ArrayList<OrderPager> pagers;
	private int flag;  //0代表是预约页面，1代表是订单页面

	/**
	 * Tab positions whose OrderPager.initData has already run; it is checked before each load so
	 * no page is initialised twice.
	 */
	private ArrayList<Integer> loadedPages;
	private int pageType;  //初始显示的页面序号
	String[] titles;// 各分页面的标题
	
	@Override
	public void initDate() {
		super.initDate();
		// Relies on initViews having already set titles, pagers, flag and the views; with six
		// titles this creates pagers 0 to 5.
		for (int i = 0; i < titles.length; i++) {
			OrderPager pager = new OrderPager(this, i, flag);
			pagers.add(pager);//添加所有OrderPager类，以便在退出这个页面时关闭
		}
		
		MyOrderPagerAdapter adapter = new MyOrderPagerAdapter(this);//加入vp
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(1);
		
		tabStrip.setViewPager(viewPager);
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));//设置字体的大小
		tabStrip.setOnPageChangeListener(this);//给tabStrip设置监听，换页时加载viewpager相应页面的数据
		  
		viewPager.setCurrentItem(pageType);  //设置viewpager的初始页面
		// Only page 0 is loaded here; for any other pageType the first load is left to
		// onPageSelected.
		if (pageType == 0) {//只初始化第一个页面的主界面
			pagers.get(pageType).initData();
			loadedPages.add(pageType);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		View view = View.inflate(this, R.layout.act_my_order, null);//加载此act的layout，之后加入flContent
		displayMetrics = getResources().getDisplayMetrics();
		pagers = new ArrayList<OrderPager>();
		pageType = getIntent().getIntExtra("pageType", 0);
		flag =  getIntent().getIntExtra("flag", 0);
		loadedPages = new ArrayList<Integer>();
		if (flag == 0) { // 预约页面,有6个页面
			titles = new String[] {"待接单", "待支付", "已支付", "已完成", "待退款", "其他" };
			tvTitle.setText("我的预约");
		} else {
			tvTitle.setText("我的订单");
			titles = new String[] {  "待接单",   "已接单", "已支付", "已完成", "待退款", "其他" };  //6个页面
		}
		
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.order_indictor);
		viewPager = (ViewPager) view.findViewById(R.id.vp_my_order);
		flContent.addView(view);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < pagers.size(); i++) {  //遍历每个分页面，如果其广播接收器不为null，则关闭该分页面
			if (pagers.get(i).orderReceiver != null) {
				pagers.get(i).finishPager();
			}
		}

		// 更新首页信息
		Intent updataInfo = new Intent("updataInfo");
		updataInfo.putExtra("isUpdate", true);
		sendBroadcast(updataInfo);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}


	@Override
	public void onPageSelected(int position) {  // 当预约页面换页时
		// The first time tab 3 is selected, 3 is recorded and initData runs; selecting it again
		// skips both, so returning to a tab does not reload it.
		if (!loadedPages.contains(position)) {   //分成两部分，第一部分是将本act中的viewpage同步设置到相应数字的页面
			viewPager.setCurrentItem(position);
			loadedPages.add(position);          //第二部分，加载该页面的数据
			pagers.get(position).initData();
		}
	}

}
