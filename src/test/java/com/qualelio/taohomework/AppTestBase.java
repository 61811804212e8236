/*
 * Static helpers that drive the app on Robolectric's main looper while the app's HTTP requests run
 * on real threads against ApiServer. Every helper that makes the app act idles the looper
 * afterwards, so the work it posted has run before the test looks; waitFor covers work that comes
 * back from other threads. Before each test the server is started and the signed-in user is
 * dropped; after it, ImageUtil's picasso and the shared region list are reset.
 */
package com.qualelio.taohomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.model.SharedLists;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.stubs.ApiServer;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.DeviceUtil;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageUtil;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.ExecutionContext;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared base of the app's tests: Robolectric (sdk 35; the host shadows in host/ are listed in
 * src/test/resources/robolectric.properties) against the stand-in API server stubs/server ApiServer, started once
 * per JVM at -Dstub.address (its public static fields are its settings; its state lives for the whole JVM, so make
 * fresh users with newUser()). The app is driven the way Android drives it: the launcher activity first, then
 * each Intent the app starts (Robolectric records them; next() builds the activity).
 *
 *   idle()                       run what is due on the main looper now
 *   waitFor(cond)                advance the main looper clock in 100 ms steps while request threads work, until
 *                                cond holds (fails after 15 s)
 *   startApp()                   clear the first-run flag, launch the launcher (ui.SplashActivity), follow the
 *                                started Intents to ui.tab.MainActivity and return it
 *   launch()                     launch the launcher activity as it is (first run: splash, then the guide)
 *   nextIntent()                 wait for the next Intent the app started (activities, camera, browser...)
 *   next()  / open(intent)       build, create, start and resume the activity of the next started Intent / of intent
 *   answerResult(a, req, res, data)  deliver a result to a.onActivityResult (tab children too)
 *   tab(main)                    the activity of the main screen's current tab
 *   newUser()                    register a fresh user through the API (password PWD); returns its name
 *   newUser(udid)                the same, registered on another device
 *   score(uid)                   a user's score on the server
 *   login(main, name, pwd)       log in on the account tab (LoginActivity, as the "my centre" radio opens it);
 *                                returns the current tab's activity afterwards (MyCenterActivity)
 *   click(activity, id)          click a view (of an activity or a dialog); text(view) all text under a view;
 *   toast() / dialog()           the latest toast text / the latest dialog shown
 *   network(type)                make the device's active network a connected one of that ConnectivityManager type
 *   sent()                       a list that, from now on, gets each request the app sends through HttpClientHelper
 *                                ("GET https://host/uri")
 *   pick(dialog, name)           click the row of a region picker dialog (province, city, district) named name
 *   picture(file)                write a small JPEG at file (camera, gallery and crop answers) and return it
 *   crop(activity, req)          answer the crop screen the activity opened (request req) with a cropped picture
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The plain password: newUser registers its encoded form, and login types it as a user would.
	 */
	protected static final String PWD = "abc123";

	@Before
	public void startServer() throws Exception {
		ApiServer.start();
		// Drops any login the previous test left, so each test starts signed out.
		CurrentUser.deleteInstance();
	}

	/** One JVM holds many test Applications: let the next one's onCreate init ImageUtil and load the regions again. */
	@After
	public void forgetPicasso() throws Exception {
		Field picasso = ImageUtil.class.getDeclaredField("picasso");
		picasso.setAccessible(true);
		picasso.set(null, null);
		SharedLists.sharedList = null;
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitFor(BooleanSupplier condition) {
		// The timeout is in wall-clock time, not looper time: 15 s of real waiting, however far
		// the looper clock has moved.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			// Checked before the timeout, so a condition that holds on the last round still
			// passes.
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// Moving the looper clock 100 ms a round lets delayed messages fire; e.g. a task
			// posted 500 ms ahead runs by about the fifth round.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// The short real sleep gives request threads time to deliver their replies.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static MainActivity startApp() {
		// With the first-run flag cleared, the launcher goes on towards the main screen rather
		// than the guide, as the loop below expects.
		new AppPreferences(app()).setIsFirstLoad(false);
		Activity activity = launch();
		while (!(activity instanceof MainActivity)) {
			// Each next() waits for the following started Intent, so a screen that starts nothing
			// fails after 15 s.
			activity = next();
		}
		return (MainActivity) activity;
	}

	protected static Activity launch() {
		return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	protected static Intent nextIntent() {
		Intent[] started = new Intent[1];
		// getNextStartedActivity takes the Intent off Robolectric's record, so each started Intent
		// is returned once; the array carries it out of the lambda.
		waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return started[0];
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next() {
		return (T) open(nextIntent());
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			// Needs an explicit component; implicit Intents such as the camera's are read with
			// nextIntent() and answered with answerResult().
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start, resume and visible before the
			// looper is idled.
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void answerResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Called directly on the activity, so no started activity has to finish; the looper is
		// then idled for any posted work.
		shadowOf(activity).callOnActivityResult(requestCode, resultCode, data);
		idle();
	}

	protected static Activity tab(MainActivity main) {
		// Reads the current tab on each call, so after a tab click it returns the newly shown
		// activity.
		return main.getLocalActivityManager().getCurrentActivity();
	}

	protected static String newUser() throws Exception {
		return newUser(DeviceUtil.getDeviceId(app()));
	}

	protected static String newUser(String udid) throws Exception {
		// Base-36 nanoTime gives a short name that differs between calls, so tests on the
		// long-lived server do not share a user.
		String name = "t" + Long.toString(System.nanoTime(), 36);
		String pwd = DeviceUtil.encodePassword(PWD);
		URL url = new URL("http://api.homework.example/?method=zuoye.register.register&pwd=" + pwd + "&repwd=" + pwd
				+ "&nick=" + name + "&grade=1&udid=" + udid + "&version=android-1.0");
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try (InputStream in = connection.getInputStream()) {
			String reply = new String(in.readAllBytes(), "UTF-8");
			// The whole reply is the assertion message, so a failed registration shows the
			// server's answer.
			assertTrue(reply, reply.contains("\"status\":0"));
		}
		return name;
	}

	protected static int score(String uid) {
		try (InputStream in = new URL("http://api.homework.example/?method=zuoye.profile.getRelatedInfo&uid=" + uid)
				.openStream()) {
			String reply = new String(in.readAllBytes(), "UTF-8");
			// Keeps only the digits after "u_score":; e.g. a reply holding "u_score":42 gives 42,
			// while a reply without the field makes parseInt throw, and that is rethrown
			// unchecked.
			return Integer.parseInt(reply.replaceFirst(".*\"u_score\":(\\d+).*", "$1"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static Activity login(MainActivity main, String name, String pwd) {
		click(main, R.id.myCenterRbtn);
		Activity login = tab(main);
		((EditText) login.findViewById(R.id.accountET)).setText(name);
		((EditText) login.findViewById(R.id.pwdET)).setText(pwd);
		click(login, R.id.loginBtn);
		// Waits on CurrentUser rather than on the screen, so it returns as soon as the login reply
		// is handled; tab(main) is then read again.
		waitFor(() -> CurrentUser.getInstance().isHasLogin());
		return tab(main);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Fails with the id and the activity named, instead of a NullPointerException on a wrong
		// id.
		assertTrue("no view " + id + " in " + activity, view != null);
		view.performClick();
		idle();
	}

	protected static void click(Dialog dialog, int id) {
		// No check here: an id missing from the dialog throws NullPointerException.
		dialog.findViewById(id).performClick();
		idle();
	}

	protected static void pick(Dialog dialog, String name) {
		ViewGroup list = (ViewGroup) dialog.findViewById(R.id.location_province_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Only Button rows match, by exact text; the first match is clicked and the rest are
			// ignored.
			if (row instanceof Button && name.equals(((Button) row).getText().toString())) {
				row.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no " + name + " in the list");
	}

	protected static String text(View view) {
		StringBuilder b = new StringBuilder();
		// Only the TextView's own visibility counts: children of a hidden group are still
		// collected, and hints are not.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			b.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				b.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return b.toString();
	}

	protected static void network(int type) {
		// Subtype 0, reported available and connected; this becomes what the app reads as the
		// active network.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, true));
	}

	protected static List<String> sent() throws Exception {
		// Copy-on-write, because the interceptor adds from request threads while the test thread
		// reads.
		List<String> sent = new CopyOnWriteArrayList<String>();
		// getAsyncClient is reached by reflection and invoked on null, so it is static; each call
		// installs one more interceptor, and nothing here removes them.
		Method client = HttpClientHelper.class.getDeclaredMethod("getAsyncClient");
		client.setAccessible(true);
		((DefaultHttpClient) ((AsyncHttpClient) client.invoke(null)).getHttpClient()).addRequestInterceptor(
				(request, context) -> sent.add(request.getRequestLine().getMethod() + " "
						+ context.getAttribute(ExecutionContext.HTTP_TARGET_HOST) + request.getRequestLine().getUri()));
		return sent;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static File picture(File file) throws Exception {
		// Creates the parent folders first, so FileOutputStream can open the path.
		file.getParentFile().mkdirs();
		// 64 by 48 in one colour, saved as JPEG at quality 90; tests check that 64 px width to
		// recognise a fetched picture.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(60, 140, 200));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	protected static void crop(Activity activity, int requestCode) throws Exception {
		Intent crop = nextIntent();
		// The crop must be the next Intent started; anything else fails here.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// Answered with null data, so the result reaches the activity only as the file written at
		// EXTRA_OUTPUT.
		answerResult(activity, requestCode, Activity.RESULT_OK, null);
	}
}
