/*
 * Drives account flows through the UI against the stub server: log in, automatic log in, register,
 * log out and the activity centre. The "user_info" shared preferences hold what the app saves
 * (cookie, push ids, delete_id), and the tests read them directly. CurrentUser.deleteInstance
 * drops the in-memory user to act as a new start, forcing the app to restore the saved account.
 * register() fills and submits the register dialog from the my-center tab.
 */
package com.qualelio.taohomework.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.MyCenterActivity;
import com.qualelio.taohomework.ui.QaApi;
import com.qualelio.taohomework.ui.WebActivity;
import com.qualelio.taohomework.ui.setting.SettingActivity;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.ui.tab.TabAskActivity;

import org.junit.Test;

import java.util.List;

/** Log in, the remembered account, register, log out; and the activity centre on the home tab, which needs a login. */
public class AccountTest extends AppTestBase {

	/**
	 * The app's saved account state; mode 0 is MODE_PRIVATE.
	 */
	private static SharedPreferences prefs() {
		return app().getSharedPreferences("user_info", 0);
	}

	@Test
	public void logInOpensMyCenterKeepsTheSessionAndMapsPush() throws Exception {
		String name = newUser();
		MainActivity main = startApp();
		// the push service binds: the receiver saves the ids that the login maps to the user
		app().sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).putExtra("method", "method_bind")
				.putExtra("user_id", "push-user").putExtra("channel_id", "push-channel"));
		// Lets the receiver handle the broadcast before its saved id is checked.
		idle();
		assertEquals("push-user", prefs().getString("app_userId", ""));
		// Taken just before the login, so only its requests and those after are recorded.
		List<String> sent = sent();
		assertTrue(login(main, name, PWD) instanceof MyCenterActivity);
		assertEquals(name, CurrentUser.getInstance().getNick());
		assertFalse(prefs().getString("cookie", "").isEmpty());
		// delete_id is written some time after the login returns, so it is polled.
		waitFor(() -> !prefs().getString("delete_id", "").isEmpty());
		// the password and the push ids go over https
		assertTrue(sent.toString(),
				sent.stream().anyMatch(s -> s.startsWith("GET https://api.homework.example/?method=zuoye.login.check")));
		assertTrue(sent.toString(),
				sent.stream().anyMatch(s -> s.startsWith("POST https://api.service.example/?method=zuoye.msg.addMapping")));
	}

	@Test
	public void rememberedAccountFillsTheFormAndLogsInByItself() throws Exception {
		MainActivity main = startApp();
		login(main, newUser(), PWD);
		String id = CurrentUser.getInstance().getUserid();

		// the next start logs in by itself
		CurrentUser.deleteInstance();
		startApp();
		waitFor(() -> CurrentUser.getInstance().isHasLogin());
		assertEquals(id, CurrentUser.getInstance().getUserid());

		// a login screen shows the saved account; its masked password logs in with the saved one
		CurrentUser.deleteInstance();
		// Set as the activity centre sets it, before the screen is opened.
		LoginActivity.fromTab = 2;
		LoginActivity login = open(new Intent(app(), LoginActivity.class));
		assertEquals(id, login.accountEditText.getText().toString());
		// The password field shows six asterisks, never the saved password.
		assertEquals("******", login.pwdEditText.getText().toString());
		click(login, R.id.loginBtn);
		waitFor(() -> login.isFinishing());
		assertEquals(id, CurrentUser.getInstance().getUserid());
	}

	@Test
	public void registerShowsTheNewIdThenStartGoesHome() {
		MainActivity main = startApp();
		// A nanoTime-based nick in base 36, so each run registers a name not used before.
		String nick = "r" + Long.toString(System.nanoTime(), 36);
		register(main, nick, PWD);
		waitFor(() -> dialog() instanceof RegisterSuccessDialog);
		assertEquals(nick, CurrentUser.getInstance().getNick());
		assertEquals(CurrentUser.getInstance().getUserid(),
				((TextView) dialog().findViewById(R.id.useridTV)).getText().toString());
		// Registering leaves the my-center tab current; the dialog's start button then moves to
		// home.
		assertTrue(tab(main) instanceof MyCenterActivity);
		click(dialog(), R.id.startExperienceBtn);
		assertTrue(tab(main) instanceof TabAskActivity);
	}

	@Test
	public void registerAndLogInByANickWithAnAmpersand() throws Exception {
		// the name before "&" is taken: the check, the register and the login must read the whole nick; the
		// register goes over https
		String nick = newUser() + "&2";
		// Taken after newUser, so only the registration's requests are recorded.
		List<String> sent = sent();
		register(startApp(), nick, PWD);
		waitFor(() -> dialog() instanceof RegisterSuccessDialog);
		assertEquals(nick, CurrentUser.getInstance().getNick());
		assertTrue(sent.toString(),
				sent.stream().anyMatch(s -> s.startsWith("GET https://api.homework.example/?method=zuoye.register.register")));

		// A fresh login by the typed nick, ampersand included, must find the same user.
		CurrentUser.deleteInstance();
		LoginActivity.fromTab = 2;
		LoginActivity login = open(new Intent(app(), LoginActivity.class));
		login.accountEditText.setText(nick);
		login.pwdEditText.setText(PWD);
		click(login, R.id.loginBtn);
		waitFor(() -> login.isFinishing());
		assertEquals(nick, CurrentUser.getInstance().getNick());
	}

	@Test
	public void registerRefusesPasswordsThatDiffer() {
		// The confirmation differs by one character: a toast, the form stays open and no one is
		// logged in.
		RegisterDialog form = register(startApp(), "r" + Long.toString(System.nanoTime(), 36), PWD + "x");
		assertEquals("两次输入的密码不一致", toast());
		assertTrue(form.isShowing());
		assertFalse(CurrentUser.getInstance().isHasLogin());
	}

	@Test
	public void logOutFromSettingsEndsTheAppsOwnSession() throws Exception {
		String name = newUser();
		// the user's sessions elsewhere: log out must end the app's, not whichever the server lists first
		for (int i = 0; i < 19; i++) {
			// Each QaApi logs the user in, so the server holds 19 other sessions besides the
			// app's.
			new QaApi(name, PWD);
		}
		MainActivity main = startApp();
		Activity center = login(main, name, PWD);
		click(center, R.id.btn_setting);
		SettingActivity settings = next();
		click(settings, R.id.btn_exit_login);
		MainActivity again = next();
		assertEquals("已经退出", toast());
		assertTrue(settings.isFinishing());
		assertFalse(CurrentUser.getInstance().isHasLogin());
		// Tab index 3 is my center, which shows the login screen once logged out.
		assertEquals(3, again.getTabHost().getCurrentTab());
		assertTrue(tab(again) instanceof LoginActivity);
		// the server no longer takes the app's cookie: the activity centre asks for a login
		click(again, R.id.homeRbtn);
		TabAskActivity ask = (TabAskActivity) tab(again);
		waitFor(() -> ask.findViewById(R.id.activityImg).getVisibility() == View.VISIBLE);
		click(ask, R.id.activityImg);
		// nextIntent returns the intent the tap started.
		assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void activityCentreOpensTheLotteryPageWithTheSessionCookie() throws Exception {
		MainActivity main = startApp();
		login(main, newUser(), PWD);
		click(main, R.id.homeRbtn);
		TabAskActivity ask = (TabAskActivity) tab(main);
		// a new activity-centre message animates the arrow
		waitFor(() -> ask.findViewById(R.id.arrow_dynamic).getVisibility() == View.VISIBLE
				&& ask.findViewById(R.id.activityImg).getVisibility() == View.VISIBLE);
		click(ask, R.id.activityImg);
		Intent page = nextIntent();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		// extra_url carries the page address with its channel parameter.
		String url = page.getStringExtra("extra_url");
		assertTrue(url, url.startsWith("http://www.service.example/activity/mlottery?channel="));
		// Opening the page sets the cookie, whose zuoye88_sid value must equal the saved session
		// cookie.
		open(page);
		assertTrue(CookieManager.getInstance().getCookie(url).contains("zuoye88_sid=" + prefs().getString("cookie", "")));
		// the server is told the centre was opened: the arrow stops
		waitFor(() -> ask.findViewById(R.id.arrow_static).getVisibility() == View.VISIBLE);
	}

	@Test
	public void activityCentreLoggedOutOpensTheLoginScreen() {
		MainActivity main = startApp();
		TabAskActivity ask = (TabAskActivity) tab(main);
		// The image shows even when logged out; tapping it starts the login screen with a toast
		// and fromTab 2.
		waitFor(() -> ask.findViewById(R.id.activityImg).getVisibility() == View.VISIBLE);
		click(ask, R.id.activityImg);
		Intent login = nextIntent();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("请先登录", toast());
		assertEquals(2, LoginActivity.fromTab);
	}

	/** Fills the register form (grade 初二) and taps register. */
	private static RegisterDialog register(MainActivity main, String nick, String confirm) {
		click(main, R.id.myCenterRbtn);
		click(tab(main), R.id.reg_tv);
		RegisterDialog form = (RegisterDialog) dialog();
		fill(form, R.id.pwdET, PWD);
		fill(form, R.id.pwdConfirmET, confirm);
		fill(form, R.id.nickET, nick);
		form.findViewById(R.id.gradeTV).performClick();
		form.findViewById(R.id.middleTwoTV).performClick();
		form.findViewById(R.id.regBtn).performClick();
		return form;
	}

	private static void fill(RegisterDialog form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}
}
