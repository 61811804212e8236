/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.utils.R: only getCachePath.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {

	/** The ShareSDK cache folder (made if missing), ending with "/". */
	public static String getCachePath(Context context, String category) {
		File dir = new File(context.getCacheDir(), category == null ? "ShareSDK" : "ShareSDK/" + category);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
