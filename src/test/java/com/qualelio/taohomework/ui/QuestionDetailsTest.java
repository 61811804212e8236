/*
 * Works through one question's details screen from the app's start, with the question and any
 * answers or discussion seeded beforehand over HTTP by QaApi sessions. openQuestion finds the
 * question in the list of all questions and opens it by clicking its row, returning the
 * helper-answerer or the asker screen as the caller's type requests. The tests cover answering
 * with a picture and inviting acceptance, accepting and supplementing on one's own question with
 * the picture viewer, discussing an answer, and sharing and reporting. Pictures pass through the
 * camera or gallery intents and a crop by answering the request codes.
 */
package com.qualelio.taohomework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.stubs.ApiServer;
import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.views.HListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import uk.co.senab.photoview.PhotoView;

/** Someone else's question and my own: answer, invite, accept, supplement, discuss, report, share, view a picture. */
public class QuestionDetailsTest extends AppTestBase {

	/** An answer with a gallery photo shows on top with its picture; inviting the asker to accept it marks it. */
	@Test
	public void answerWithPhotoAndInvite() throws Exception {
		String qid = new QaApi(newUser(), PWD).ask("1", "1", "题目");
		String me = newUser();
		MainActivity main = startApp();
		login(main, me, PWD);
		// Someone else's question opens the answerer's details screen, which this assignment's
		// type selects.
		TAQuestionDetailsActivity details = openQuestion(main, qid);

		click(details, R.id.my_camera);
		// The camera button opens a dialog whose gallery choice starts a pick intent.
		dialog().findViewById(R.id.selectPicLL).performClick();
		assertEquals(Intent.ACTION_PICK, nextIntent().getAction());
		File gallery = picture(new File(app().getCacheDir(), "gallery.jpg"));
		// Request code 1001 answers the gallery pick with the picture's file address, then 1002
		// answers the crop.
		answerResult(details, 1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
		crop(details, 1002);
		((EditText) details.findViewById(R.id.answer_content_et)).setText("我的回答");
		click(details, R.id.send_img);
		waitFor(() -> details.answerList.size() == 1);
		View row = row(details.answerListView, 0);
		assertTrue(text(row).contains("我的回答"));
		// The server stores the uploaded picture and returns its address as a_pic, rather than
		// keeping the local file.
		assertTrue(((String) ((Map) details.answerList.get(0)).get("a_pic")).startsWith("http://res."));

		TextView invite = (TextView) row.findViewById(R.id.accept);
		assertEquals("邀请采纳", invite.getText().toString());
		invite.performClick();
		// Each call to row builds a new view, so the label is read from a fresh row after the
		// update.
		waitFor(() -> "已邀请".equals(((TextView) row(details.answerListView, 0).findViewById(R.id.accept)).getText()));

		// a second answer on top; the invited one, bound to its recycled row, takes no tap
		((EditText) details.findViewById(R.id.answer_content_et)).setText("第二个回答");
		click(details, R.id.send_img);
		waitFor(() -> details.answerList.size() == 2);
		// The new answer takes position 0, so the invited one moves to 1; passing row 0 as
		// convertView rebinds that view to it.
		View recycled = details.answerListView.getAdapter().getView(1, row(details.answerListView, 0),
				details.answerListView);
		TextView invited = (TextView) recycled.findViewById(R.id.accept);
		assertEquals("已邀请", invited.getText().toString());
		// performClick returns false when the view has no click listener, so the recycled invited
		// row keeps no handler.
		assertFalse(invited.performClick());
	}

	/**
	 * On my question, accepting an answer marks it on every row; a supplement with a camera photo is
	 * added below the question, and its picture opens the viewer, which rotates and closes on a tap.
	 * A viewer closed while it still waits for its picture stops waiting.
	 */
	@Test
	public void acceptAnswerAndAddSupplement() throws Exception {
		String asker = newUser();
		// The question is the logged-in user's, so it opens the asker's details screen.
		String qid = new QaApi(asker, PWD).ask("2", "2", "我的题目");
		QaApi other = new QaApi(newUser(), PWD);
		other.call("zuoye.answer.addAnswer", "q_id", qid, "a_info", "回答一");
		other.call("zuoye.answer.addAnswer", "q_id", qid, "a_info", "回答二");
		MainActivity main = startApp();
		login(main, asker, PWD);
		MyQuestionDetailsActivity mine = openQuestion(main, qid);

		// Accepting the second answer's row sends its id to the server.
		row(mine.hisQaList, 1).findViewById(R.id.accept_tv).performClick();
		String accepted = mine.answers.get(1).get("a_id");
		// Every entry carries the accepted id, so waiting on entry 0 proves the other entries were
		// updated too.
		waitFor(() -> accepted.equals(mine.answers.get(0).get("accept_answer_id")));
		assertEquals(View.VISIBLE, row(mine.hisQaList, 1).findViewById(R.id.hava_accept_tv).getVisibility());
		assertEquals(View.GONE, row(mine.hisQaList, 0).findViewById(R.id.hava_accept_tv).getVisibility());
		// Once an answer is accepted, the other rows show neither the accepted mark nor the accept
		// button.
		assertEquals(View.GONE, row(mine.hisQaList, 0).findViewById(R.id.accept_tv).getVisibility());

		click(mine, R.id.my_camera);
		dialog().findViewById(R.id.takePicLL2).performClick();
		// The camera intent names the output file, where a picture is written before the result is
		// answered.
		picture(new File(((Uri) nextIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// Request code 1000 answers the camera with no data, since the picture is already in the
		// output file.
		answerResult(mine, 1000, Activity.RESULT_OK, null);
		crop(mine, 1002);
		((EditText) mine.findViewById(R.id.answer_content_et)).setText("补充一下");
		click(mine, R.id.send_img);
		waitFor(() -> mine.supplements.size() == 1);

		// without wifi (text only) the row shows the default picture; on wifi a viewer opened from
		// it waits for the picture (a file not there decodes to nothing, as on a device), and
		// closed while its load is on the worker, it stops waiting
		ImageView textOnly = (ImageView) row(mine.supplementList, 0).findViewById(R.id.q_supplement_img);
		// Without wifi the supplement row shows its default picture rather than fetching the
		// upload.
		waitFor(() -> textOnly.getDrawable() instanceof BitmapDrawable);
		network(ConnectivityManager.TYPE_WIFI);
		// Disallowing invalid data makes a missing file decode to null instead of a blank bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The viewer's executor is a static field, read here without an instance through
		// reflection.
		Field executor = ImageViewerDialog.class.getDeclaredField("executor");
		executor.setAccessible(true);
		CountDownLatch busy = new CountDownLatch(1);
		((ExecutorService) executor.get(null)).submit(() -> {
			busy.await();
			return null;
		});
		textOnly.performClick();
		ImageViewerDialog waiting = (ImageViewerDialog) dialog();
		idle();
		// The viewer closes while its load is still held on the worker.
		waiting.onBackPressed();
		idle();
		busy.countDown();
		((ExecutorService) executor.get(null)).submit(() -> null).get();
		Field loadHandler = ImageViewerDialog.class.getDeclaredField("loadHandler");
		loadHandler.setAccessible(true);
		// No message 0 is pending on the closed viewer's handler, so the finished load delivered
		// nothing to it.
		assertFalse(((Handler) loadHandler.get(waiting)).hasMessages(0));

		View supplement = row(mine.supplementList, 0);
		assertTrue(text(supplement).contains("补充一下"));

		// on wifi the row fetches the uploaded picture (64x48), which the viewer then shows
		ImageView supplementPic = (ImageView) supplement.findViewById(R.id.q_supplement_img);
		waitFor(() -> supplementPic.getDrawable() instanceof BitmapDrawable);
		supplementPic.performClick();
		ImageViewerDialog viewer = (ImageViewerDialog) dialog();
		PhotoView photo = (PhotoView) viewer.findViewById(R.id.show_pic);
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		assertEquals(64, shown.getWidth());
		assertEquals(48, shown.getHeight());
		// The photo needs a size before its display rectangle means anything.
		photo.layout(0, 0, 480, 800);
		RectF before = new RectF(photo.getDisplayRect());
		viewer.findViewById(R.id.btnr).performClick();
		RectF turned = photo.getDisplayRect();
		// A right rotation swaps the picture's width and height, within a pixel.
		assertEquals(before.width(), turned.height(), 1);
		assertEquals(before.height(), turned.width(), 1);
		viewer.findViewById(R.id.btnl).performClick();
		// A left rotation turns it back to its first width.
		assertEquals(before.width(), photo.getDisplayRect().width(), 1);
		viewer.findViewById(R.id.pic_rl).performClick();
		assertTrue(!viewer.isShowing());
	}

	/** The discussion of an answer loads, a new entry joins it, and back on the question the row's count follows. */
	@Test
	public void discussAnAnswer() throws Exception {
		String qid = new QaApi(newUser(), PWD).ask("3", "3", "讨论的题目");
		QaApi other = new QaApi(newUser(), PWD);
		String aid = new JSONObject(other.call("zuoye.answer.addAnswer", "q_id", qid, "a_info", "回答"))
				.getJSONObject("info").getString("a_id");
		// Passing a_answer_id adds a discussion entry under that answer rather than a new answer.
		other.call("zuoye.answer.addAnswer", "q_id", qid, "a_answer_id", aid, "a_info", "第一条讨论");
		MainActivity main = startApp();
		login(main, newUser(), PWD);
		TAQuestionDetailsActivity details = openQuestion(main, qid);

		// A tap on an answer row opens its discussion as a dialog.
		row(details.answerListView, 0).performClick();
		DiscussDialog discuss = (DiscussDialog) dialog();
		waitFor(() -> discuss.discussList.size() == 1);
		discuss.discussEdit.setText("第二条讨论");
		discuss.findViewById(R.id.send_img).performClick();
		waitFor(() -> discuss.discussList.size() == 2);
		// The title is the entry count followed by the discussion label.
		assertEquals("2" + details.getString(R.string.tzy_item_discuss), discuss.titleText.getText().toString());
		click(discuss, R.id.backImageView);
		// The row's count reads 2 after the dialog closes.
		assertEquals("2", ((TextView) row(details.answerListView, 0).findViewById(R.id.a_ask_num_tv)).getText().toString());
	}

	/** The more button shares the question (the share earns score) and reports it (enough reports hide it). */
	@Test
	public void shareAndReport() throws Exception {
		QaApi asker = new QaApi(newUser(), PWD);
		String qid = asker.ask("4", "4", "分享的题目");
		String me = newUser();
		String myId = new QaApi(me, PWD).uid;
		// The score is read before sharing, so only the share's bonus is compared.
		int score = score(myId);
		MainActivity main = startApp();
		login(main, me, PWD);
		TAQuestionDetailsActivity details = openQuestion(main, qid);

		click(details, R.id.moreView);
		PopupWindow more = shadowOf(app()).getLatestPopupWindow();
		more.getContentView().findViewById(R.id.txt_share).performClick();
		waitFor(() -> score(myId) == score + ApiServer.shareScore);

		// The report threshold is static and shared by all tests, so it is restored in finally
		// even on failure.
		int hide = ApiServer.reportsToHide;
		// With a threshold of one, this single report hides the question.
		ApiServer.reportsToHide = 1;
		try {
			click(details, R.id.moreView);
			// The second tap shows the same popup again, so its report entry is found through the
			// earlier reference.
			more.getContentView().findViewById(R.id.txt_report).performClick();
			idle();
			// The report opens a second popup of reasons, taken as the latest one.
			shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rubbish).performClick();
			assertEquals("举报成功", toast());
			// A hidden question comes back from the server with an empty info array.
			waitFor(() -> asker.call("zuoye.question.getQuestion", "q_id", qid).contains("\"info\":[]"));
		} finally {
			ApiServer.reportsToHide = hide;
		}
	}

	/** Opens a question from the list of all questions, as a tap on its row does. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T openQuestion(MainActivity main, String qid) {
		click(main, R.id.waitMyAnswerRbtn);
		HListView list = (HListView) tab(main).findViewById(R.id.all_homework_listview);
		// An array lets the lambda write the found index.
		int[] index = { -1 };
		waitFor(() -> {
			// The whole list is scanned on each try, since the question may arrive with a later
			// load; the last match wins.
			for (int i = 0; i < list.getItems().size(); i++) {
				if (qid.equals(((Map) list.getItems().get(i)).get("q_id"))) {
					index[0] = i;
				}
			}
			return index[0] >= 0;
		});
		// The items leave out the list's headers while adapter positions count them, so the header
		// count is added.
		row(list, index[0] + list.getHeaderViewsCount()).performClick();
		// The returned type is not checked here; a wrong type fails where the caller assigns it.
		return (T) next();
	}

	/**
	 * A null convertView makes every call build a new row from the current data, never reusing an
	 * older one.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
