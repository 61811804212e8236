package com.qualelio.taohomework.util;

import android.content.Context;

/**
 * The older name of DeviceUtil.
 */
public final class CommonUtils {

	public static String getDeviceId(Context context) {
		return DeviceUtil.getDeviceId(context);
	}

	public static String encodePassword(String password) {
		return DeviceUtil.encodePassword(password);
	}
}
