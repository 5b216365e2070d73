/*
 * Priority thread pool: each submission is wrapped in e$c with the priority and order flag of the
 * given e$b, or of e$b.a when none is given, and is handed to the superclass, which was built with
 * a PriorityBlockingQueue that orders waiting wrappers through e$c.compareTo.
 */
package com.tencent.download.a.b;

import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 带优先级的线程池,所有的任务会被包装成e$c，并按照优先级执行。对于同等优先级的任务，按提交的序号排序。
 */
public final class e extends f {

	public e(String threadPoolName, int defaultPoolSize) {

		super(threadPoolName, 4, defaultPoolSize, new PriorityBlockingQueue());
	}

	public e() {

		this("priority-thread-pool", 4);

	}

	public static e a() {

		return e$a.a;
	}

	/**
	 * 普通方式向线程池提交任务
	 */

	@Override
	public final <T> a<T> a(f$a<T> task) {

		return a(task, null, null);
	}

	/**
	 * 提交任务到线程池并同时设置回调函数
	 */
	@Override
	public final <T> a<T> a(f$a<T> task, b<T> callback) {

		return a(task, callback, null);
	}

	/**
	 * 提交任务到线程池并设置回调函数,同时可以设置任务的优先级
	 */
	public final <T> a<T> a(f$a<T> task, b<T> callback, e$b options) {

		if (null == options) {
			options = e$b.a;
		}

		e$c<T> priorityTask = new e$c<T>(task, options.c, options.d);

		return super.a(priorityTask, callback);
	}

	/**
	 * 将与给定参数相等的排队任务重新入队，使用e$b.b的优先级
	 * 
	 * @param task
	 *            用于和队列中的任务比较
	 * @return true 表示至少有一个任务被重新入队
	 */
	@SuppressWarnings("rawtypes")
	public final <T> boolean a(Comparable<f$a<T>> task) {

		// The queue's iterator is weakly consistent, so removing and re-adding entries while
		// iterating does not throw.
		PriorityBlockingQueue<Runnable> queue = (PriorityBlockingQueue<Runnable>) this.c_3;

		boolean result = false;

		Iterator<Runnable> iterator = queue.iterator();
		while (iterator.hasNext()) {
			Runnable entry = iterator.next();
			if (entry != null) {
				f$d wrapper = (f$d) entry;
				e$c priorityTask = (e$c) wrapper.e();
				// 比较参数和线程池中的Task是否相等
				if (priorityTask != null && task.compareTo(priorityTask.b) == 0) {
					// The wrapper is removed before its priority, flag and sequence change and is
					// re-added afterwards; changing them in place would leave it at a stale heap
					// position.
					if (queue.remove(entry)) {
						result = true;
						priorityTask.a();
						priorityTask.d = false;
						priorityTask.c = e$b.b.c;
						queue.add(entry);
					}
				}
			}
		}
		return result;
	}
}
