package com.qualelio.taohomework.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric host setup (not app code): replaces Robolectric's fake TabHost shadow, which never starts a tab's
 * activity, so the real TabHost runs the tabs started by Intent through LocalActivityManager.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Robolectric host setup: lets the real TabHost.TabSpec run. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
