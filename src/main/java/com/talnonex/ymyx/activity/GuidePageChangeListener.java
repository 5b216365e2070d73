/*
 * Moves the red indicator dot along with the guide pager's swipe. On the last page it hides the
 * dots and shows the start button in their place.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 引导页监听器
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	/* 外部类GuideActivity引用 */
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	/* 当滚动状态改变时被调用 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * 当前页面滚动时被调用 
	 * @param position
	 *            :当前页面，及你点击滑动的页面
	 * @param positionOffset
	 *            : 当前页面已经滑动的百分比
	 * @param positionOffsetPixels
	 *            : 当前页面相对页面已经移动的像素数
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		/* 小圆点移动的距离 */
		int callOut = (int) (activity.currentPage * positionOffset);
		// currentPage holds the dot spacing. With spacing 40, position 1 and offset 0.5, callOut
		// is 20 and leftMargin is 60.
		int leftMargin = position * activity.currentPage + callOut;
		/* 获取红点对应的RelativeLayout的Params */
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.redPoint
				.getLayoutParams();
		/* 修改左边距,重新设置params */
		params.leftMargin = leftMargin;
		// Setting the params again makes the layout apply the new margin.
		activity.redPoint.setLayoutParams(params);
	}

	/**
	 * 当新的页面被选中时调用
	 * 
	 * @param position
	 *            :当前页面的位置
	 */
	@Override
	public void onPageSelected(int position) {
		// On the last page the start button shows and the dots become GONE. Earlier pages hide the
		// button as INVISIBLE, so it keeps its space.
		if (position == activity.picLists.size() - 1) {
			activity.startButton.setVisibility(View.VISIBLE);
			activity.pointGroup.setVisibility(View.GONE);
			activity.redPoint.setVisibility(View.GONE);
		} else {
			activity.pointGroup.setVisibility(View.VISIBLE);
			activity.startButton.setVisibility(View.INVISIBLE);
			activity.redPoint.setVisibility(View.VISIBLE);
		}
	}
}
