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

	/** What is shared: filled from OnekeyShare's setters, then customized per platform. */
	public static class ShareParams {
		public String text;
		public String title;
		public String url;
		public String imageUrl;
		public String imagePath;
		public Bitmap imageData;
		public int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
