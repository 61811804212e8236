/*
 * Drives the settings screen of the started app, with one test per path: a logged-in user's
 * toggles, cache size, version check and share; the pages that open without a login; the password
 * change on this device; and the change for an account made elsewhere. Each test reaches the
 * screen through the user centre and moves between screens with next(). It checks views, toasts,
 * stored preferences and the request lines that sent() collects. ApiServer's static settings
 * outlive each test, so any setting changed here is put back in a finally block.
 */
package com.qualelio.taohomework.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.HashDiskCache;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.stubs.ApiServer;
import com.qualelio.taohomework.ui.ChgPwdWebActivtiy;
import com.qualelio.taohomework.ui.QaApi;
import com.qualelio.taohomework.ui.QrCodeActivity;
import com.qualelio.taohomework.ui.tab.MainActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The settings screen, each item once. */
public class SettingsTest extends AppTestBase {

	/** Logged in: the two toggles, the cache size and clearing, the version check (over https), sharing the app. */
	@Test
	public void userItems() throws Exception {
		String name = newUser();
		// Taken before any action, so the version check that the settings screen makes can be
		// found in it later.
		List<String> sent = sent();
		Activity center = login(startApp(), name, PWD);
		String uid = CurrentUser.getInstance().getUserid();
		// A 2048-byte file in the cache file that HashDiskCache gives for an upload URL makes the
		// size line read in KB (2 KB) and gives the clear action a file to delete.
		File cached = new HashDiskCache().getFile("http://res.homework.example/upload/1.jpg");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		SharedPreferences userPrefs = app().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Push ids under the same names as the parameters that ApiServer's addMapping reads, so
		// switching message reminders has ids to send.
		userPrefs.edit().putString("app_userId", "u1").putString("app_channelId", "c1").commit();
		// Above the app's 1.0 (the about screen shows 版本号：1.0), so ApiServer's compare finds 1.0 <
		// 9.9 and answers has_latest with version 9.9.
		ApiServer.latestVersion = "9.9";
		SettingActivity settings;
		try {
			click(center, R.id.btn_setting);
			settings = next();
			View mark = settings.findViewById(R.id.newVersionImg);
			// The new-version mark appears without a click, so opening the screen already checks
			// the version.
			waitFor(() -> mark.getVisibility() == View.VISIBLE);
			click(settings, R.id.btn_check_version);
			waitFor(() -> dialog().findViewById(R.id.cancel_btn) != null);
			assertTrue(text(dialog().getWindow().getDecorView()).contains("发现新版本(v.9.9)"));
			assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("POST https://api.studyhelp.example")
					&& s.contains("method=zuoye.setting.checkVersion")));
			dialog().findViewById(R.id.cancel_btn).performClick();
		} finally {
			// ApiServer's settings are static and live for the whole JVM; without this reset the
			// next test would be offered version 9.9.
			ApiServer.latestVersion = "1.0";
		}

		AppPreferences prefs = new AppPreferences(app());
		// One click leaves the option off.
		click(settings, R.id.only_text_without_wifi);
		assertFalse(prefs.isTextOnlyWithoutWifi());
		// Off, then on again; the wait below looks for what the switch stores in user_info.
		click(settings, R.id.newNotifyRL);
		assertFalse(prefs.isMessageRemind());
		click(settings, R.id.newNotifyRL);
		assertTrue(prefs.isMessageRemind());
		// The string "false" is only this read's default, so the wait ends once any delete_id has
		// been stored.
		waitFor(() -> !"false".equals(userPrefs.getString("delete_id", "false")));

		TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
		// The size is filled in after the screen opens, so the test waits for it before it clears
		// the cache.
		waitFor(() -> size.getText().toString().endsWith(" KB"));
		click(settings, R.id.btn_clean_cache);
		// After clearing, the size reads 0 B and the file written above is gone.
		waitFor(() -> "0 B".equals(size.getText().toString()));
		assertFalse(cached.exists());

		click(settings, R.id.shareRL);
		// OnekeyShare here reports the share as done at once, and ApiServer then adds shareScore
		// to the register score: 100 + 5 = 105 with the defaults.
		waitFor(() -> score(uid) == ApiServer.registerScore + ApiServer.shareScore);
	}

	/** Logged out (from the login screen): the user's items are hidden; about, terms, QR code, feedback. */
	@Test
	public void pagesWithoutLogin() {
		MainActivity main = startApp();
		click(main, R.id.myCenterRbtn);
		click(tab(main), R.id.btn_setting);
		SettingActivity settings = next();
		// Without a login the password and logout rows are hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.chgPwdRL).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.btn_exit_login).getVisibility());

		click(settings, R.id.btn_about_us);
		AboutUsActivity about = next();
		assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.about_version_code)).getText().toString());
		click(settings, R.id.protocol);
		ServiceTermsActivity terms = next();
		assertTrue(((TextView) terms.findViewById(R.id.serviceItemsTV)).getText().toString().startsWith("问作业服务条款\n"));
		click(settings, R.id.scan);
		QrCodeActivity qr = next();
		click(qr, R.id.btn_back1);
		// The back button closes the QR code screen.
		assertTrue(qr.isFinishing());

		click(settings, R.id.btn_feedback);
		FeedbackActivity feedback = next();
		// With no option chosen, the submit is refused; option 6 with empty text is refused next,
		// and ApiServer also refuses type 6 without f_info.
		click(feedback, R.id.submit_btn);
		assertEquals("请选择一项!", toast());
		click(feedback, R.id.iv_select_btn6);
		click(feedback, R.id.submit_btn);
		assertEquals("请填写内容!", toast());
		// Option 1 needs no text, so this submit reaches the server, which records it with no user
		// because nobody is logged in.
		click(feedback, R.id.iv_select_btn1);
		click(feedback, R.id.submit_btn);
		waitFor(feedback::isFinishing);
		assertEquals("提交成功,非常感谢!", toast());
	}

	/** A new password is refused by the screen's checks, then changed over https. */
	@Test
	public void changePassword() throws Exception {
		String name = newUser();
		Activity center = login(startApp(), name, PWD);
		String uid = CurrentUser.getInstance().getUserid();
		click(center, R.id.btn_setting);
		SettingActivity settings = next();
		click(settings, R.id.chgPwdRL);
		ChangePassWordActivity change = next();
		List<String> sent = sent();
		// "abc" has 3 characters, under the minimum of 6.
		fill(change, PWD, "abc", "abc");
		assertEquals("密码长度为6-16个字符", toast());
		fill(change, PWD, "new_pwd1", "new_pwd2");
		assertEquals("两次输入的密码不一致", toast());
		fill(change, PWD, "new_pwd1", "new_pwd1");
		waitFor(change::isFinishing);
		assertEquals("密码更新成功", toast());
		// A fresh login with the new password yields the same uid, so the server stored the new
		// password.
		assertEquals(uid, new QaApi(name, "new_pwd1").uid);
		// The change goes as a GET over https to api.homework.example, unlike the version check,
		// which is a POST to api.studyhelp.example.
		assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("GET https://api.homework.example")
				&& s.contains("method=zuoye.register.changePwd")));
	}

	/** Registered on another device: the change opens the web page screen, and that the account site. */
	@Test
	public void changePasswordFromAnotherDevice() throws Exception {
		// ApiServer's chgPwdCheck allows the in-app change only when the request's udid equals the
		// one stored at registration; the test expects this user to be refused.
		Activity center = login(startApp(), newUser("another-device"), PWD);
		click(center, R.id.btn_setting);
		SettingActivity settings = next();
		click(settings, R.id.chgPwdRL);
		ChgPwdWebActivtiy web = next();
		click(web, R.id.btn_go_account);
		// The button hands the account site to another app through an intent instead of loading it
		// in the screen.
		assertEquals("http://account.example/", nextIntent().getDataString());
	}

	/**
	 * Fills in the old, new and repeated passwords, then presses change; the result shows as a
	 * toast or as the screen finishing.
	 */
	private static void fill(Activity change, String old, String pwd, String again) {
		((EditText) change.findViewById(R.id.old_password)).setText(old);
		((EditText) change.findViewById(R.id.new_password)).setText(pwd);
		((EditText) change.findViewById(R.id.confirm_new_password)).setText(again);
		click(change, R.id.btn_change_password);
	}
}
