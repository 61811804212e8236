/*
 * Adapts a TaskCallback to AsyncTask: runInBackground runs on a worker thread, then onSuccess or
 * onFailure runs per its boolean result, unless the task was cancelled.
 */
package com.qualelio.taohomework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

final class DialogTask extends AsyncTask {

	private TaskCallback callback;
	private Context mContext;
	private AlertDialog dialog;
	private int taskId = 0;// 当前对话框的ID
	private boolean showDialog;

	public DialogTask(Context context, TaskCallback t) {
		mContext = context;
		callback = t;
		showDialog = false;
	}

	protected final void onPreExecute() {
		if (showDialog) {
		}

	}

	protected final Object doInBackground(Object[] params) {
		return callback.runInBackground();
	}

	protected final void onPostExecute(Object result) {
		// The result is the boxed boolean from runInBackground, so this cast always sees a
		// Boolean.
		if ((Boolean) result) {
			if (showDialog) {
				dialog.dismiss();
			}

			if (!isCancelled()) {
				callback.onSuccess();
			}

		} else {
			if (showDialog) {
				dialog.dismiss();
			}

			if (!isCancelled()) {
				callback.onFailure();
			}
		}

		// Removes the shared map's entry under key 0, whichever branch ran.
		AsyncTaskLauncher.runningTasks.remove(Integer.valueOf(taskId));
	}

}
