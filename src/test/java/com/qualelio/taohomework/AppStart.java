/*
 * Walks the app from its launcher to the main screen the way a user would, and prints every screen
 * on the way. The loop opens each activity the app starts until MainActivity appears, driving the
 * guide through to its start button when it shows. show() lets a second of looper time and request
 * threads run, then dumps the visible text of the window and of any open dialog.
 */
package com.qualelio.taohomework;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelio.taohomework.ui.GuideActivity;
import com.qualelio.taohomework.ui.tab.MainActivity;

import org.junit.Test;

/**
 * The start command (README, "Start the app"): `mvn -q test -Dtest=AppStart`. It starts the stand-in server,
 * launches the manifest's launcher activity under Robolectric as Android would, opens each activity the app starts
 * (splash, the guide on a first run, the main screen) and prints each screen it shows: the activity and its visible
 * texts. On the guide it swipes to the last page and taps the start button; on the main screen it taps each tab.
 * Its name is not a test name, so the normal test run leaves it out.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() {
		Activity activity = launch();
		show(activity);
		while (!(activity instanceof MainActivity)) {
			if (activity instanceof GuideActivity) {
				((ViewPager) activity.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
				idle();
				show(activity);
				click(activity, R.id.guide_start_btn);
			}
			activity = next();
			show(activity);
		}
		// Each radio switches the main screen's tab; show() then names the tab's activity after
		// the main one.
		for (int radio : new int[] { R.id.waitMyAnswerRbtn, R.id.leaderboardRbtn, R.id.myCenterRbtn, R.id.homeRbtn }) {
			click(activity, radio);
			show(activity);
		}
	}

	/** Lets replies and timers of the screen run for a second, then prints it and any dialog on it. */
	private static void show(Activity activity) {
		long end = System.currentTimeMillis() + 1000;
		// waitFor advances the main looper by 100 ms a round, so timers due within the second fire
		// too.
		waitFor(() -> System.currentTimeMillis() > end);
		Activity tab = activity instanceof MainActivity ? tab((MainActivity) activity) : null;
		System.out.println("== " + activity.getClass().getSimpleName()
				+ (tab != null ? " / " + tab.getClass().getSimpleName() : ""));
		System.out.print(visibleText(activity.getWindow().getDecorView(), "   "));
		Dialog dialog = dialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== " + dialog.getClass().getSimpleName());
			System.out.print(visibleText(dialog.getWindow().getDecorView(), "   "));
		}
	}

	private static String visibleText(View view, String indent) {
		// A hidden or gone view drops its whole subtree, unlike AppTestBase.text.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder b = new StringBuilder();
		if (view instanceof TextView) {
			TextView t = (TextView) view;
			// An empty field falls back to its hint; line breaks become " / ", so each text stays
			// on one line.
			CharSequence s = TextUtils.isEmpty(t.getText()) ? t.getHint() : t.getText();
			if (!TextUtils.isEmpty(s)) {
				b.append(indent).append(s.toString().trim().replace("\n", " / ")).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				b.append(visibleText(((ViewGroup) view).getChildAt(i), indent));
			}
		}
		return b.toString();
	}
}
