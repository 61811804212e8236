/*
 * Tests that start the app with startApp() and drive real screens against ApiServer, using QaApi
 * to create questions and answers as other users. Each test makes its own users and tags its
 * content with nanoTime, because server state lasts for the whole JVM. Rows are reached through
 * the HListView's adapter, whose positions count the header first.
 */
package com.qualelio.taohomework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.HashDiskCache;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.stubs.ApiServer;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.views.HListView;
import com.qualelio.taohomework.views.HomeworkFilterView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Browsing all questions and asking one, from the app's start against the stand-in server. */
public class BrowseAskTest extends AppTestBase {

	/**
	 * The filter reloads the list with one grade and subject, the footer adds the older page, a row
	 * opens the question, and back again the row shows the question's new answer count.
	 */
	@Test
	public void browseWithFilterAndLoadMore() throws Exception {
		// 31 questions with grade code "7" and subject code "9", one more than the 30 the filtered
		// list first shows, so the footer has an older page to load.
		QaApi asker = new QaApi(newUser(), PWD);
		String tag = "filter" + System.nanoTime();
		for (int i = 0; i < 31; i++) {
			asker.ask("7", "9", tag + "-" + i);
		}
		MainActivity main = startApp();
		click(main, R.id.waitMyAnswerRbtn);
		Activity all = tab(main);
		HListView list = (HListView) all.findViewById(R.id.all_homework_listview);
		// Waits for the unfiltered list before opening the filter.
		waitFor(() -> !list.getItems().isEmpty());

		click(all, R.id.title_rl);
		HomeworkFilterView filter = (HomeworkFilterView) all.findViewById(R.id.filter_view);
		assertEquals(View.VISIBLE, filter.getVisibility());
		// Grid positions 7 and 9 in rows 1 and 2 are expected to select the grade and subject the
		// questions were asked with.
		pick(filter, 1, 7);
		pick(filter, 2, 9);
		click(all, R.id.btn);
		waitFor(() -> list.getItems().size() == 30);
		assertEquals("高三化学", ((TextView) all.findViewById(R.id.title_tv)).getText().toString());
		// Newest first: the last question asked, -30, heads the list.
		assertEquals(tag + "-30", item(list, 0).get("content"));

		list.findViewById(R.id.xlistview_footer_content).performClick();
		// The footer's tap appends the older page, which ends with the first question asked, -0.
		waitFor(() -> list.getItems().size() > 30);
		for (Object row : list.getItems()) {
			assertEquals("高三化学", ((Map) row).get("grade") + "" + ((Map) row).get("subject"));
		}
		int last = list.getItems().size() - 1;
		assertEquals(tag + "-0", item(list, last).get("content"));

		// Adapter position last plus the header count, since the header takes position 0; clicking
		// the built row opens the details screen.
		list.getAdapter().getView(last + list.getHeaderViewsCount(), null, list).performClick();
		TAQuestionDetailsActivity details = next();
		assertEquals(tag + "-0", ((TextView) details.findViewById(R.id.content_tv)).getText().toString());
		details.finish();
		// A second user answers the question on the server, without the app taking part.
		new QaApi(newUser(), PWD).call("zuoye.answer.addAnswer", "q_id", (String) item(list, last).get("q_id"),
				"a_info", "答案");
		Instrumentation instrumentation = new Instrumentation();
		// Pausing, stopping, restarting and resuming the main screen is expected to reload the
		// list, after which the row carries answer count "1".
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnStop(main);
		instrumentation.callActivityOnRestart(main);
		instrumentation.callActivityOnResume(main);
		waitFor(() -> "1".equals(item(list, last).get("q_answer_num")));
	}

	/**
	 * A question with text, grade, subject and a cropped camera photo: sent while logged out it
	 * opens the login screen, sent again after logging in it shows the success dialog, whose button
	 * opens my centre; the server keeps the picture.
	 */
	@Test
	public void askWithCroppedPhoto() throws Exception {
		String name = newUser();
		String tag = "ask" + System.nanoTime();
		MainActivity main = startApp();
		click(tab(main), R.id.askImageView);
		AskActivity ask = next();
		((EditText) ask.findViewById(R.id.questionET)).setText(tag);
		click(ask, R.id.selectGradeLL);
		click(ask, R.id.middleTwoTV);
		click(ask, R.id.subjectWL);
		assertEquals("初二物理", ((TextView) ask.findViewById(R.id.selectGradeTV)).getText().toString());

		click(ask, R.id.takePicLL);
		// Takes the dialog's camera option, which starts a capture Intent carrying an EXTRA_OUTPUT
		// file.
		dialog().findViewById(R.id.takePicLL2).performClick();
		Intent camera = nextIntent();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Acts as the camera: writes the photo where the app asked for it, then returns request
		// 2000 with no data.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		answerResult(ask, 2000, Activity.RESULT_OK, null);
		// Request 2002 answers the crop screen that the camera result led to.
		crop(ask, 2002);
		assertTrue(((ImageView) ask.findViewById(R.id.picImageView)).getDrawable() instanceof BitmapDrawable);

		click(ask, R.id.submmitTV);
		// Submitting while signed out starts the login screen instead of sending.
		Activity login = next();
		((EditText) login.findViewById(R.id.accountET)).setText(name);
		((EditText) login.findViewById(R.id.pwdET)).setText(PWD);
		click(login, R.id.loginBtn);
		waitFor(() -> CurrentUser.getInstance().isHasLogin());
		click(ask, R.id.submmitTV);
		waitFor(() -> dialog() instanceof AskSuccessDialog && dialog().isShowing());
		click(dialog(), R.id.viewMyQuestionBtn);
		// The dialog's button finishes the ask screen and switches the main screen to my centre.
		assertTrue(ask.isFinishing());
		assertTrue(tab(main) instanceof MyCenterActivity);

		// Codes 3 and 8 are what the server is expected to list the question under for the grade
		// and subject picked above.
		String list = new QaApi(name, PWD).call("zuoye.question.getQuestionList", "q_type_a", "3", "q_type_b", "8");
		// (?s) lets .* cross line breaks; the question's text must be followed by a picture url
		// ending in .jpg.
		assertTrue(list, list.matches("(?s).*\"q_info\":\"" + tag + "\",\"q_pic\":\"http://res[^\"]+\\.jpg\".*"));
	}

	/** A question gone from the server leaves the list when its row is tapped, and its screen says so. */
	@Test
	public void deletedQuestionLeavesTheList() throws Exception {
		QaApi asker = new QaApi(newUser(), PWD);
		String qid = asker.ask("5", "5", "将被删除的问题");
		MainActivity main = startApp();
		click(main, R.id.waitMyAnswerRbtn);
		HListView list = (HListView) tab(main).findViewById(R.id.all_homework_listview);
		// Waits until the new question is the list's first row, so the first data position below
		// is that question.
		waitFor(() -> !list.getItems().isEmpty() && qid.equals(item(list, 0).get("q_id")));
		// The server field is saved here and restored in finally, because its value outlives this
		// test.
		int hide = ApiServer.reportsToHide;
		// With the value 1, the single report below is expected to take the question off the
		// server.
		ApiServer.reportsToHide = 1;
		try {
			asker.call("zuoye.report.reportQuestion", "qid", qid, "reason", "2");
			list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
			TAQuestionDetailsActivity details = next();
			assertEquals(details.getString(R.string.already_delete),
					((TextView) details.findViewById(R.id.no_answer_tip_tv)).getText().toString());
			assertTrue(list.getItems().isEmpty() || !qid.equals(item(list, 0).get("q_id")));
		} finally {
			ApiServer.reportsToHide = hide;
		}
	}

	/** Leaving the ask screen with content offers to keep a draft; kept, it comes back the next time. */
	@Test
	public void draftKeptOnLeaving() {
		MainActivity main = startApp();
		click(tab(main), R.id.askImageView);
		AskActivity ask = next();
		((EditText) ask.findViewById(R.id.questionET)).setText("草稿");
		click(ask, R.id.selectGradeLL);
		click(ask, R.id.highOneTV);
		click(ask, R.id.subjectHX);
		click(ask, R.id.backImageView);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(ask.isFinishing());

		click(tab(main), R.id.askImageView);
		AskActivity again = next();
		assertEquals("草稿", ((EditText) again.findViewById(R.id.questionET)).getText().toString());
		// Grade and subject come back too, as the combined label.
		assertEquals("高一化学", ((TextView) again.findViewById(R.id.selectGradeTV)).getText().toString());
	}

	/** A home tab destroyed (as on rotation) no longer hears of new messages; the one made anew shows the arrow. */
	@Test
	public void destroyedHomeTabStopsListening() throws Exception {
		MainActivity main = startApp();
		// Kept from the first main screen, whose home tab is destroyed next.
		View oldArrow = tab(main).findViewById(R.id.arrow_dynamic);
		new Instrumentation().callActivityOnDestroy(main);
		// A second startApp builds a new main screen and a new home tab.
		MainActivity again = startApp();
		View arrow = tab(again).findViewById(R.id.arrow_dynamic);
		// Signing in a new user is what leads the new tab to show the arrow, while the old arrow
		// stays gone.
		login(again, newUser(), PWD);
		waitFor(() -> arrow.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, oldArrow.getVisibility());
	}

	/**
	 * Text only without wifi (the setting is on by default, the device's network mobile): a question's picture in
	 * the list is not fetched, the default picture shows and a hint says why; on wifi the row fetches it, with no
	 * hint; back on mobile with the setting turned off in settings, no hint either.
	 */
	@Test
	public void picturesOnlyOnWifi() throws Exception {
		MainActivity main = startApp();
		login(main, newUser(), PWD);
		Map<String, String> question = new HashMap<String, String>();
		question.put("q_type_a", "2");
		question.put("q_type_b", "3");
		String[] reply = new String[1];
		// Posts a question with a 64 by 48 picture straight through HttpClientHelper, bypassing
		// the ask screen; the reply's info.q_id identifies it.
		HttpClientHelper.postWithImage("http://api.homework.example?method=zuoye.question.addQuestion", question,
				Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), app(), r -> reply[0] = r);
		waitFor(() -> reply[0] != null);
		String qid = new JSONObject(reply[0]).getJSONObject("info").getString("q_id");
		click(main, R.id.waitMyAnswerRbtn);
		HListView list = (HListView) tab(main).findViewById(R.id.all_homework_listview);
		waitFor(() -> !list.getItems().isEmpty() && qid.equals(item(list, 0).get("q_id")));
		// The cache file the row's picture url maps to; it stays absent until the picture is
		// fetched.
		File cached = new HashDiskCache().getFile((String) item(list, 0).get("pic"));

		// A fresh row view from the adapter, so its picture is set up anew under the current
		// network.
		ImageView pic = (ImageView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.pic);
		waitFor(() -> width(pic) > 0);
		// 48 px wide means the default picture, not the 64 px upload.
		assertEquals(48, width(pic));
		assertFalse(cached.exists());
		assertEquals(app().getString(R.string.tzy_text_only_hint), toast());

		network(ConnectivityManager.TYPE_WIFI);
		// Reset so the wifi round counts only its own toasts.
		ShadowToast.reset();
		ImageView again = (ImageView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.pic);
		waitFor(() -> width(again) == 64);
		assertTrue(cached.exists());
		assertEquals(0, ShadowToast.shownToastCount());

		network(ConnectivityManager.TYPE_MOBILE);
		click(main, R.id.myCenterRbtn);
		click(tab(main), R.id.btn_setting);
		// Settings opens as the next activity; the click turns text-only off.
		click(next(), R.id.only_text_without_wifi);
		ShadowToast.reset();
		// The row view is built only for its side effects, and no hint toast is expected to
		// follow.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	private static int width(ImageView view) {
		// Zero for no drawable or for a non-bitmap one, so waiting for a width above zero waits
		// for any bitmap.
		return view.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
	}

	private static void pick(HomeworkFilterView filter, int row, int position) {
		GridView grid = (GridView) ((ViewGroup) filter.findViewById(R.id.container)).getChildAt(row)
				.findViewById(R.id.grid);
		// Clicks by position with no view; the id passed is the position too.
		grid.performItemClick(null, position, position);
		idle();
	}

	private static Map item(HListView list, int row) {
		// Rows are raw Maps of the reply's fields, such as content, q_id and q_answer_num.
		return (Map) list.getItems().get(row);
	}
}
