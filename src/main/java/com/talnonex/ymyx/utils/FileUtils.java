/*
 * Saves, deletes and clears temporary JPEG images in one folder on external storage, whose path
 * SDPATH fixes once when the class loads.
 */
package com.talnonex.ymyx.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * sd卡上 meijitong 文件夹中的临时图片
 */
public class FileUtils {
	public static String SDPATH = Environment.getExternalStorageDirectory()
			+ "/meijitong/";

	/** 保存图片, 返回文件的绝对路径 */
	public static String saveBitmap(Bitmap bm, String picName) {
		File dir = new File(SDPATH);
		dir.mkdirs();
		File file = new File(dir, picName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Writes a JPEG at quality 90; a failed write is only printed.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is returned even when saving failed.
		return file.getAbsolutePath();
	}

	public static void delFile(String fileName) {
		// fileName is taken relative to SDPATH.
		File file = new File(SDPATH + fileName);
		if (file.isFile()) {
			file.delete();
		}
	}

	/** 删除文件夹中的所有文件 */
	public static void deleteDir() {
		File dir = new File(SDPATH);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
		// Subfolders are not touched, and the folder itself is removed only if it has none.
		dir.delete();
	}

	/** 删除图片并通知媒体库刷新 */
	public static void delImgPic(String path, Context context) {
		File file = new File(path);
		file.delete();
		// The scan broadcast lets the media library drop its entry for the deleted file.
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
