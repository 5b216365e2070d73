/*
 * Logs uncaught exceptions with the thread name and stack trace, then passes them to whichever
 * handler was the default before init installed this one.
 */
package com.talnonex.ymyx.utils;

import android.content.Context;
import android.util.Log;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * 记录未捕获的异常, 再交给系统默认的处理器
 */
public class CrashHandler implements UncaughtExceptionHandler {
	private static CrashHandler instance;
	private UncaughtExceptionHandler defaultHandler;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// 重复注册时不能把自己当作默认处理器, 否则会无限递归
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// This goes through LogUtils, so nothing is written when isDebug is false.
		LogUtils.e("CrashHandler", thread.getName() + " 崩溃: "
				+ Log.getStackTraceString(ex));
		// When there was no earlier handler, logging is the only thing that happens.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
