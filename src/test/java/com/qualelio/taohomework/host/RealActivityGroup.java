package com.qualelio.taohomework.host;

import android.app.ActivityGroup;
import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/**
 * Robolectric host setup (not app code): replaces Robolectric's fake ActivityGroup shadow so the real
 * LocalActivityManager creates, starts and resumes the child activities.
 */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ParentActivity {

	/** Robolectric host setup: the real TabActivity (its own TabHost) runs in place of Robolectric's fake. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ParentActivity {
	}
}
