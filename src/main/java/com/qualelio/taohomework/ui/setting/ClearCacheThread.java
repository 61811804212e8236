/*
 * Worker thread that clears the disk cache held by its listener, then posts a UI updater to the
 * settings activity's UI thread.
 */
package com.qualelio.taohomework.ui.setting;

import android.app.ProgressDialog;

/**
 * 清理缓存线程 
 */
final class ClearCacheThread extends Thread{

	final ClearCacheClickListener clickListener;
	final ProgressDialog progressDialog;
	
	ClearCacheThread(ClearCacheClickListener listener, ProgressDialog dialog){
		this.clickListener=listener;
		this.progressDialog=dialog;
	}
	
	@Override
	public final void run() {
		// clear() runs on this worker thread, so the UI thread is not blocked, and the dialog
		// closes only after it returns.
		clickListener.cache.clear();
		clickListener.settingActivity.runOnUiThread(new ClearCacheUiUpdater(this));
	}
}
