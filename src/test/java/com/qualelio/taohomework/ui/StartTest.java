/*
 * Runs the app from its launcher through splash, guide and main screen, then again on a second
 * launch, which must skip the guide. The first test switches the five tabs with their radio
 * buttons, checks that logged-out my center shows the login screen and that back twice finishes
 * the main activity. The second sets the stub server's static latest version and restores it in
 * finally, since later tests share it.
 */
package com.qualelio.taohomework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.stubs.ApiServer;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.ui.dialog.NewVersionDialog;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.ui.tab.NewTabLeaderBoardActivity;
import com.qualelio.taohomework.ui.tab.TabAllHomeworkActivity;
import com.qualelio.taohomework.ui.tab.TabAskActivity;

import org.junit.Test;

import java.util.List;

/** The start: splash, the guide on the first run only, the main screen's five tabs, the version check. */
public class StartTest extends AppTestBase {

	@Test
	public void firstRunGoesThroughTheGuideLaterRunsStraightToTheTabs() {
		assertTrue(launch() instanceof SplashActivity);
		GuideActivity guide = next();
		View start = guide.findViewById(R.id.guide_start_btn);
		// The start button stays hidden until the last guide page; setCurrentItem(2) and idle
		// bring it up.
		assertEquals(View.INVISIBLE, start.getVisibility());
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		idle();
		assertEquals(View.VISIBLE, start.getVisibility());
		click(guide, R.id.guide_start_btn);
		MainActivity main = next();
		// Passing the guide clears the first-load flag, which is why the second launch goes
		// straight on.
		assertFalse(new AppPreferences(app()).isFirstLoad());

		assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
		assertTrue(tab(main) instanceof TabAskActivity);
		click(main, R.id.waitMyAnswerRbtn);
		assertTrue(tab(main) instanceof TabAllHomeworkActivity);
		click(main, R.id.leaderboardRbtn);
		assertTrue(tab(main) instanceof NewTabLeaderBoardActivity);
		// logged out, my centre shows the account tab
		click(main, R.id.myCenterRbtn);
		assertTrue(tab(main) instanceof LoginActivity);
		// fromTab records which entry opened the login screen: 1 for the my-center tab.
		assertEquals(1, LoginActivity.fromTab);
		click(main, R.id.homeRbtn);
		assertTrue(tab(main) instanceof TabAskActivity);

		// back twice exits
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出淘作业", toast());
		// The first back only shows the toast; the activity is finished only by the second.
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());

		// the next run: the splash shows the loading image the guide asked for, then goes straight on to the tabs
		SplashActivity splash = (SplashActivity) launch();
		assertTrue(next() instanceof MainActivity);
		assertTrue(splash.splashBitmap != null);
	}

	/** The update dialog's reply comes over https. */
	@Test
	public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
		// sent() records only requests made from here on; the raised version makes the check
		// report a newer one.
		List<String> sent = sent();
		ApiServer.latestVersion = "9.9";
		try {
			startApp();
			waitFor(() -> dialog() instanceof NewVersionDialog && dialog().isShowing());
			assertTrue(text(dialog().getWindow().getDecorView()).contains("发现新版本(v.9.9)"));
			// Entries read "METHOD url", so the scheme is checked by the prefix.
			assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("GET https://api.service.example")
					&& s.contains("method=zuoye.setting.checkVersion")));
		} finally {
			// Restored even on failure, since the field is static.
			ApiServer.latestVersion = "1.0";
		}
	}
}
