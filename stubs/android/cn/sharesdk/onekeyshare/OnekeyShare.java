/*
 * Stand-in for ShareSDK's OnekeyShare (the share panel): only the members the app calls. show()
 * shares to one platform ("Wechat"; no real network or panel): it fills the ShareParams from the
 * setters, hands them with the platform to the customize callback and reports the share as done
 * to the listener.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	public void setText(String text) {
		params.setText(text);
	}

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform platform = new Platform(context, "Wechat");
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		if (callback != null) {
			// Reported before show returns, with an empty result map; in ShareSDK the listener
			// hears only after the user picks a platform and that share ends.
			callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
