package com.qualelio.taohomework.util;

import java.util.Comparator;

/**
 * 线程优先级校验器.
 */
final class RunnableComparator implements Comparator {

	/**
	 * 比较器.
	 * 
	 * @param r1
	 *            元素1
	 * @param r2
	 *            元素2
	 * @return r1开始时间较晚时为负数，较早时为正数，相同为0
	 */
	public final int compare(Object r1, Object r2) {
		return compareStartTimes((Runnable) r1, (Runnable) r2);
	}

	/**
	 * 比较开始时间的函数.
	 * 
	 * @param lprt
	 *            元素1
	 * @param rprt
	 *            元素2
	 * @return 比较之后的结果
	 */
	private static int compareStartTimes(Runnable lprt, Runnable rprt) {
		// Newer tasks sort first. Anything that is not a PhotoLoadTask compares as equal.
		try {
			PhotoLoadTask lhs = (PhotoLoadTask) lprt;
			PhotoLoadTask rhs = (PhotoLoadTask) rprt;
			// This is the difference between millisecond timestamps. A later lhs gives -1, which
			// puts lhs first.
			long diff = lhs.startTime - rhs.startTime;
			if (diff > 0) {
				return -1;
			}
			if (diff < 0) {
				return 1;
			}
		} catch (ClassCastException e) {
			AppUtils.trace();
		}
		return 0;
	}
}
