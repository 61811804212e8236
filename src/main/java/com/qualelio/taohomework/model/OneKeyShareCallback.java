/*
 * Reports the outcome of a share as a short toast ("success", "failure" or "cancelled") on the
 * given activity. This happens only when the platform's name is exactly TencentWeibo; completions
 * and cancels from other platforms are silently ignored. Each toast is posted through
 * runOnUiThread, so a result delivered on a background thread is still shown on the main thread.
 */
package com.qualelio.taohomework.model;

import android.app.Activity;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 一键分享回调
 *
 */
public class OneKeyShareCallback implements PlatformActionListener {

	/**
	 * This activity serves both as the toast context and as the target for runOnUiThread, and it
	 * is held for as long as this callback lives.
	 */
	private Activity mContext;
	public OneKeyShareCallback(Activity context) {
		this.mContext = context;
	}
	
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		if ("TencentWeibo".equals(plat.getName())) {
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// The stack trace is printed for every platform, before the platform name is checked.
		t.printStackTrace();
		if ("TencentWeibo".equals(plat.getName())) {
			if ("TencentWeibo".equals(plat.getName())) {
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	@Override
	public void onCancel(Platform plat, int action) {
		if ("TencentWeibo".equals(plat.getName())) {
			if ("TencentWeibo".equals(plat.getName())) {
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}
	
}
