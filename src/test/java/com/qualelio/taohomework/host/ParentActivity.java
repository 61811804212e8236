/*
 * Binds each shadowed Activity through @RealObject and reads its mParent field by reflection.
 * RealActivityGroup and RealTabActivity extend this class, so group and tab hosts keep the same
 * getParent().
 */
package com.qualelio.taohomework.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric host setup (not app code): Activity.getParent() answers the real parent (ShadowActivity answers
 * null), so activities inside a TabActivity or ActivityGroup see their host as Android gives it.
 */
@Implements(Activity.class)
public class ParentActivity extends ShadowActivity {
	@RealObject
	Activity self;

	@Implementation
	@Override
	protected Activity getParent() {
		return ReflectionHelpers.getField(self, "mParent");
	}
}
