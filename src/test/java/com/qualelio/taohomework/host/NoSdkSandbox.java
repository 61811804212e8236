/*
 * Shadows SdkSandboxActivityAuthority so that every Intent is reported as not a sandbox activity,
 * which lets LocalActivityManager start tab activities; the method always answers false.
 */
package com.qualelio.taohomework.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host setup (not app code): no Intent here is an SDK sandbox activity, so LocalActivityManager can
 * start a tab's activity under Robolectric.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandbox {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
