/*
 * Runs a TaskCallback's work off the main thread through a DialogTask, on a shared two-thread pool
 * when the AppUtils flag allows it.
 */
package com.qualelio.taohomework.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AsyncTaskLauncher {
	private static final Executor executor = Executors.newFixedThreadPool(2);
	
	static final Map runningTasks = new HashMap();
	
	public static void executeTask(Context context, TaskCallback callback) {
		// Otherwise execute() hands the task to AsyncTask's default executor.
		if (AppUtils.supportsExecuteOnExecutor) {
			new DialogTask(context, callback).executeOnExecutor(executor);
		} else {
			new DialogTask(context, callback).execute();
		}
	}
}
