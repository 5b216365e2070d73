/*
 * Wraps a task for a priority queue, stamping it from a shared counter so that ties break by
 * submission order.
 */
package com.tencent.download.a.b;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 优先级任务，实现了Comparable接口，注意该类的compareTo方法决定执行顺序。
 * 所有任务都会被包装成此类，compareTo方法按优先级c调配任务执行的顺序，优先级相同的任务按序号e排序，d为false时顺序相反。
 */

final class e$c<T> implements Comparable, f$a<T> {

	// 序号生成器
	private static final AtomicLong a = new AtomicLong(0L);
	// 被包装的任务
	final f$a<T> b;
	// 优先级，数值越大越先执行
	int c;
	// 为true时同优先级按序号从小到大执行
	boolean d;
	// 序号
	private long e;

	public e$c(f$a<T> task, int priority, boolean ordered) {

		this.b = task;
		this.c = priority;
		this.d = ordered;
		this.e = a.getAndIncrement();
	}

	@Override
	public final T a(f$b taskContext) {

		try {
			// 把线程名中" sub:"之后的部分换成任务的类名
			String threadName = Thread.currentThread().getName();
			int index = threadName.indexOf(" sub:");
			String prefix = threadName.substring(0, index + 5);
			Thread.currentThread().setName(prefix + b.getClass().toString());
		} catch (final Exception e) {
			// ignore
		}

		return b.a(taskContext);

	}

	public final void a() {

		// A fresh number makes a requeued wrapper sort as the newest among its peers.
		this.e = a.getAndIncrement();
	}

	@Override
	public final int compareTo(Object other) {

		e$c another = (e$c) other;

		if (this.c > another.c) {
			return -1;
		}

		if (this.c < another.c) {
			return 1;
		}

		if (this.d != another.d) {
			return this.d ? -1 : 1;
		}

		// If these request has the same priority, then compare the sequence number
		int result;
		if (this.e < another.e) {
			result = -1;
		} else if (this.e > another.e) {
			result = 1;
		} else {
			result = 0;
		}

		// Both d values match here, so d false turns the order newest-first: sequences 5 and 9 put
		// 9 ahead.
		return d ? result : -result;
	}

}
