/*
 * Closes the image grid screen when the back button is clicked, without copying the selection into
 * Bimp.drr as the confirm button does.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

/**
 * 返回按钮的监听器
 */
class ImageGridCloseListener implements View.OnClickListener {

	/* ImageGridActivity 外部类的引用 */
	final ImageGridActivity activity;

	ImageGridCloseListener(ImageGridActivity imageGridActivity) {
		this.activity = imageGridActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
