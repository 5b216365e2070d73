/*
 * Measures and empties the app's internal cache directory by walking its file tree recursively.
 */
package com.talnonex.ymyx.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小的计算与清除
 */
public class DataCleanManager {

	/** 文件夹的总字节数 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			// listFiles gives null for a plain file or an unreadable folder, so the path's own
			// length is used instead.
			return file.length();
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/** 字节数格式化为 B/KB/MB/GB */
	public static String getFormatSize(double size) {
		if (size < 1024) {
			return (long) size + "B";
		} else if (size < 1024 * 1024) {
			// For example, 1536 bytes gives 1.50KB.
			return String.format("%.2fKB", size / 1024);
		} else if (size < 1024 * 1024 * 1024) {
			return String.format("%.2fMB", size / (1024 * 1024));
		}
		return String.format("%.2fGB", size / (1024 * 1024 * 1024));
	}

	/** 清除 /data/data/包名/cache 下的内容 */
	public static void cleanInternalCache(Context context) {
		// Only the contents are removed; the cache folder itself stays.
		deleteFiles(context.getCacheDir());
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are removed first because a folder can be deleted only when it is
				// empty.
				deleteFiles(f);
			}
			f.delete();
		}
	}
}
