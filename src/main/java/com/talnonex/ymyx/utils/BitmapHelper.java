/*
 * Shrinks bitmaps before upload and loads network images into views with Glide.
 */
package com.talnonex.ymyx.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片压缩与网络图片显示
 */
public class BitmapHelper {

	/** 缩小到最长边不超过640的副本 */
	public static Bitmap compress(Bitmap bitmap) {
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (max <= 640) {
			// Small images are still copied, so the caller gets a separate bitmap in both
			// branches.
			return bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
		// Scales both sides by 640/max; for example, 1280x960 becomes 640x480.
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 640 / max,
				bitmap.getHeight() * 640 / max, true);
	}

	/** 异步加载网络图片 */
	public static void display(ImageView imageView, String url) {
		Glide.with(imageView.getContext().getApplicationContext()).load(url)
				.into(imageView);
	}
}
