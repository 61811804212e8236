package com.qualelio.taohomework.util;

/**
 * runInBackground runs off the UI thread. Then onSuccess or onFailure runs on the UI thread,
 * unless the task was cancelled.
 */
public interface TaskCallback {

	/**
	 * 返回true,代表执行成功, 会调用 @see onSuccess(), 返回false,代表执行失败，会调用 @see onFailure()
	 * 
	 * @return 是否执行成功
	 */
	public boolean runInBackground();

	/**
	 * 执行成功后调用
	 */
	public void onSuccess();

	/**
	 * 执行失败后调用
	 */
	public void onFailure();
}
