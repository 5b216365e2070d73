/*
 * Copies the paths selected in the grid adapter's map into the shared Bimp.drr queue, clears
 * Bimp.act_bool, and closes the screen.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.ArrayList;

/**
 * 点击完成按钮，把选中的图片路径加入Bimp.drr
 */
class ImageGridConfirmListener implements View.OnClickListener {

	final ImageGridActivity activity;

	ImageGridConfirmListener(ImageGridActivity imageGridActivity) {
		this.activity = imageGridActivity;
	}

	@Override
	public void onClick(View v) {
		ArrayList imagePaths = new ArrayList<Object>();
		/* 收集adapter的map中保存的用户选中的图片路径 */
		for (String item : activity. gridAdapter.map.values()) {
			imagePaths.add(item);
		}
		if (Bimp.act_bool) {
			Bimp.act_bool = false;
		}
		/* 在不超过最多张数的前提下，把图片路径加入Bimp.drr */
		for (int i = 0; i < imagePaths.size(); i++) {
			// Paths beyond maxNum are skipped without notice. With 7 queued, maxNum 9 and 4
			// selected, only the first 2 are added. The order follows the map's value iteration.
			if (Bimp.drr.size() < activity.maxNum) {
				LogUtils.e("第" + i + "张图片的路径是"
						+ imagePaths.get(i));
				Bimp.drr.add((String) imagePaths.get(i));
			}
		}
		activity.finish();
	}
}
