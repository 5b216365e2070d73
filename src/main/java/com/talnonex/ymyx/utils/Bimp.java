/*
 * Keeps the images picked for a post in static lists shared by every screen, and decodes a picked
 * file at reduced size.
 */
package com.talnonex.ymyx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表图片时已选图片的位图和路径
 */
public class Bimp {
	/**
	 * These are static, so adding or clearing entries anywhere changes them for every screen.
	 */
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();
	/** 下一张要加载的图片的序号 */
	public static int max = 0;
	public static boolean act_bool = true;

	/** 按边长不超过1000缩小解码图片 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and consumes the stream, so the file is
		// reopened for the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Finds the smallest power of two that brings both sides to 1000 or less; for example,
		// 3000x2000 needs i=2, which gives a sample size of 4 and about 750x500 pixels.
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		in = new BufferedInputStream(new FileInputStream(path));
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
