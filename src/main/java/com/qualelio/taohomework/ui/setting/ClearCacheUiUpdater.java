/*
 * Runs on the UI thread after a cache clear: closes the loading dialog and resets the cache size
 * label to its default string.
 */
package com.qualelio.taohomework.ui.setting;

import com.qualelio.taohomework.R;

/**ui 更新任务*/
final class ClearCacheUiUpdater implements Runnable {

	final ClearCacheThread cacheThread;
	
	ClearCacheUiUpdater(ClearCacheThread thread){this.cacheThread=thread;}

	@Override
	public final void run() {
		cacheThread.progressDialog.dismiss();
		cacheThread.clickListener.settingActivity.cacheSizeText.setText(R.string.tzy_default_cache_size);
	}	
}
