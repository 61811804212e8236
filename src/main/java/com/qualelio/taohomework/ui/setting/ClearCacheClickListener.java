/*
 * Starts a cache clear when the settings screen's clear button is tapped: a loading dialog is
 * shown and a worker thread clears the disk cache away from the UI thread.
 */
package com.qualelio.taohomework.ui.setting;

import android.app.ProgressDialog;
import android.view.View;

import com.qualelio.taohomework.HashDiskCache;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;

/**
 * 	清楚缓存点击显示处理
 */
final class ClearCacheClickListener implements View.OnClickListener {

	final SettingActivity settingActivity;
	final HashDiskCache cache;
	
	ClearCacheClickListener(SettingActivity activity, HashDiskCache cache){
		this.settingActivity=activity;
		this.cache=cache;
	}
	
	@Override
	public final void onClick(View v) {
		// Taps are ignored while the activity's cacheCalculating flag is set.
		if(settingActivity.cacheCalculating)return;
		
		ProgressDialog progressDialog = LoadingDialog.create(settingActivity);
		ClearCacheThread thread = new ClearCacheThread(this,progressDialog);
		thread.start();
	}
}
