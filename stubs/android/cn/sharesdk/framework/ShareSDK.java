/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which Maven Central does not serve:
 * only the members the app calls. It keeps no state.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing, unlike ShareSDK's initSDK, which initializes the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
