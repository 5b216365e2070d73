/*
 * Measures the spacing between the first two guide dots once layout is done and stores it in
 * currentPage, which the page listener uses to slide the red dot.
 */
package com.talnonex.ymyx.activity;

import android.view.ViewTreeObserver;

/**
 * 获取小圆点两点之间的距离
 */
class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	/* 外部类引用 */
	final GuideActivity activity;

	GuideLayoutListener(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	@Override
	public void onGlobalLayout() {
		// The listener is removed first so the measurement runs once rather than on every later
		// layout pass.
		activity.pointGroup.getViewTreeObserver()
		.removeGlobalOnLayoutListener(this);
		/*两个小圆点左坐标之间的距离*/
		if (activity.pointGroup.getChildCount() > 1) {
			activity.currentPage = activity.pointGroup.getChildAt(1).getLeft()
					- activity.pointGroup.getChildAt(0).getLeft();
		}
	}
}
