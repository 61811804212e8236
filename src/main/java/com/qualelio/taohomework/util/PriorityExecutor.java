/*
 * Runs queued work on five fixed threads; waiting tasks sit in a priority queue ordered by
 * RunnableComparator, which puts PhotoLoadTasks with a later start time first.
 */
package com.qualelio.taohomework.util;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 优先级管理线程池.
 */
final class PriorityExecutor extends ThreadPoolExecutor {
	/** 线程池大小. */
	private static final int POOL_SIZE = 5;

	public PriorityExecutor() {
		// 新建Runnable，并排给优先级
		super(POOL_SIZE, POOL_SIZE, 0, TimeUnit.MILLISECONDS,
				new PriorityBlockingQueue<Runnable>(POOL_SIZE,
						new RunnableComparator()));
	}
}
