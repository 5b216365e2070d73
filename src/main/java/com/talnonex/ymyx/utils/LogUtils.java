/*
 * Wraps android.util.Log behind one switch, isDebug, using a fixed tag unless the caller gives
 * one.
 */
package com.talnonex.ymyx.utils;

import android.util.Log;

/**
 * 日志工具, isDebug 为 false 时不输出
 */
public class LogUtils {
	/**
	 * This is public and mutable, so logging can be turned off at runtime.
	 */
	public static boolean isDebug = true;
	private static final String TAG = "ymyx";

	public static void d(String msg) {
		// String.valueOf turns a null message into "null".
		if (isDebug)
			Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		if (isDebug)
			Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		if (isDebug)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void v(String msg) {
		if (isDebug)
			Log.v(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		if (isDebug)
			Log.w(TAG, String.valueOf(msg));
	}
}
