package com.tencent.download.a.b;

/**
 * 任务执行时的上下文
 */
public interface f$b {

	/** 任务是否已被取消 */
	boolean a();
}
