/*
 * Stand-in for ShareSDK's Platform (one share target, named as ShareSDK names them, e.g.
 * "Wechat") and its ShareParams: only the members the app calls.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final Context context;
	private final String name;

	public Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return context;
	}

	/** What is shared: set by OnekeyShare's setters, then customized per platform (not kept here). */
	public static class ShareParams {
		public void setText(String text) {
		}

		public void setTitle(String title) {
		}

		public void setUrl(String url) {
		}

		public void setImageUrl(String imageUrl) {
		}

		public void setImagePath(String imagePath) {
		}

		public void setImageData(Bitmap imageData) {
		}

		public void setShareType(int shareType) {
		}
	}
}
