/*
 * Stores and reads cached JSON as UTF-8 files in a json folder under the app cache, naming each
 * file by the MD5 of its key so any url becomes a valid file name. Both public methods lock the
 * class, so a read never meets a file that setCache is still writing.
 */
package com.talnonex.ymyx.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

/**
 * 按url缓存json, 存在缓存目录下以url的MD5命名的文件中
 */
public class CacheUtils {

	private static File cacheFile(String key, Context context) throws Exception {
		File dir = new File(context.getCacheDir(), "json");
		// mkdirs recreates the folder if the cache directory has been cleared since the last call.
		dir.mkdirs();
		return new File(dir, Utils.encode(key));
	}

	public static synchronized void setCache(String key, String json,
			Context context) {
		try {
			FileOutputStream out = new FileOutputStream(cacheFile(key, context));
			out.write(json.getBytes(Charset.forName("UTF-8")));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 没有缓存时返回 "" */
	public static synchronized String getCache(String key, Context context) {
		try {
			File file = cacheFile(key, context);
			if (!file.exists()) {
				return "";
			}
			// The whole file is read into one array sized by its length.
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(data);
			in.close();
			return new String(data, Charset.forName("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
