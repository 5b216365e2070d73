/*
 * Starts each task on a new, unpooled thread and returns immediately.
 */
package com.talnonex.ymyx.utils;

/**
 * 子线程工具
 */
public class MyThreadUtils {

	/** 在新线程中执行任务 */
	public static void createThread(Runnable runnable) {
		new Thread(runnable).start();
	}
}
