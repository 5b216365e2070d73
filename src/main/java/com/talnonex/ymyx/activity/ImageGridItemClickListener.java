/*
 * Makes the grid adapter rebind its cells after every tap. The tapped position and id are not used
 * here.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 *GridView 渲染界面中点击相片回调方法
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity imageGridActivity) {
		this.activity = imageGridActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.gridAdapter.notifyDataSetChanged();
	}
}
