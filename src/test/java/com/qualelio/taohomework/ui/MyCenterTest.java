/*
 * Drives the app from its start through a logged-in user's center, after seeding the server over
 * HTTP with QaApi sessions of that user or of other fresh users. Each test seeds questions,
 * answers or invitations first and only then logs in, so the first loads already see that data. It
 * then checks the header, the question and answer lists, the related and system message lists, the
 * push path and a recreated main screen. Lists and views are read only after waitFor has seen the
 * awaited state, rows are built straight from the list adapters and clicked, and each screen a
 * click opens is checked through the intent from nextIntent.
 */
package com.qualelio.taohomework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.libs.listview.LoadMoreListView;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.stubs.ApiServer;
import com.qualelio.taohomework.ui.mall.MallActivity;
import com.qualelio.taohomework.ui.setting.SettingActivity;
import com.qualelio.taohomework.ui.tab.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** My center, my questions and answers, the messages and the push receiver, from the app's start. */
public class MyCenterTest extends AppTestBase {

	/** The header shows the server's figures; its buttons open the score rules, the settings and the mall. */
	@Test
	public void myCenterFigures() throws Exception {
		// A new user per test keeps counts, scores and messages free of other tests' data.
		String me = newUser();
		QaApi api = new QaApi(me, PWD);
		api.ask("1", "2", "一");
		String question = api.ask("1", "2", "二");
		// Only this answer, and not the two questions, changes the score checked below.
		api.call("zuoye.answer.addAnswer", "q_id", question, "a_info", "我答");
		MyCenterActivity center = (MyCenterActivity) login(startApp(), me, PWD);
		// The header fills in after login, so the ask count is awaited before the other fields are
		// read.
		waitFor(() -> "2个提问".equals(text(center, R.id.ask_tv)));
		assertEquals(me, text(center, R.id.nickTV));
		assertEquals("1个回答", text(center, R.id.answer_tv));
		assertEquals("0个被采纳", text(center, R.id.accept_tv));
		// The expected score is the registration bonus plus one answer's bonus, so asking
		// questions must add nothing.
		assertEquals("" + (ApiServer.registerScore + ApiServer.answerScore), text(center, R.id.score));
		// questions + answers x 2 = 4 of the 20 points of the first title
		assertEquals("学童", text(center, R.id.pc_levels));
		// Four of twenty points is a fifth, which the bar reports as 2000.
		assertEquals(2000, ((ProgressBar) center.findViewById(R.id.u_progress)).getProgress());

		click(center, R.id.score_rule_btn);
		// The score rules open in a popup window, not an activity, so they are found through the
		// application's latest popup.
		PopupWindow rules = shadowOf(app()).getLatestPopupWindow();
		assertTrue(rules.isShowing());
		WebView page = (WebView) rules.getContentView().findViewById(R.id.scorerule);
		// The rules page is loaded from the server with the score-rule method rather than built
		// locally.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("method=zuoye.setting.getScoreRuleInfo"));

		click(center, R.id.btn_setting);
		Intent settings = nextIntent();
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		// The center tells the settings screen that a user is logged in.
		assertTrue(settings.getBooleanExtra("hasLogin", false));
		click(center, R.id.mall_enter_btn);
		assertEquals(MallActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	/** Scrolled to its end, my questions add the second page; a row opens my question. */
	@Test
	public void myQuestionsWithSecondPage() throws Exception {
		String me = newUser();
		QaApi api = new QaApi(me, PWD);
		// 31 questions fill one full page of 30 and leave one for the second page.
		for (int i = 0; i < 31; i++) {
			api.ask("1", "2", "问" + i);
		}
		MyCenterActivity center = (MyCenterActivity) login(startApp(), me, PWD);
		click(center, R.id.my_question_ll);
		// My questions open inside the center's local activity manager, so the screen is taken
		// from there and not from an intent.
		MyQuestionsActivity questions = (MyQuestionsActivity) center.getLocalActivityManager().getCurrentActivity();
		// the first page is asked for on create and on resume: wait for both
		waitFor(() -> MyQuestionsActivity.questionList.size() == 30 && !loading());
		LoadMoreListView list = (LoadMoreListView) questions.findViewById(R.id.loadMoreListView);
		scrollToEnd(list);
		// The second page is appended to the static list, which grows from 30 to 31.
		waitFor(() -> MyQuestionsActivity.questionList.size() == 31);
		// The list is newest first, so the oldest question, asked first, lands on the second page
		// at index 30.
		assertEquals("问0", ((Map) MyQuestionsActivity.questionList.get(30)).get("q_info"));
		// A null convertView makes the adapter build a new row bound to position 0, the newest
		// question.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("问30", text(row, R.id.q_info_tv));
		assertEquals("0", text(row, R.id.q_answer_num_tv));

		row.performClick();
		Intent opened = nextIntent();
		assertEquals(MyQuestionDetailsActivity.class.getName(), opened.getComponent().getClassName());
		// The details screen receives the question as a string extra named result.
		assertTrue(opened.getStringExtra("result").contains("问30"));
	}

	/** My answers list the answer with its question; a row opens the question. */
	@Test
	public void myAnswers() throws Exception {
		String me = newUser();
		// The question belongs to another user, so my answer appears in my answers with a question
		// that is not mine.
		String question = new QaApi(newUser(), PWD).ask("1", "2", "别人的问题");
		new QaApi(me, PWD).call("zuoye.answer.addAnswer", "q_id", question, "a_info", "我的回答");
		MyCenterActivity center = (MyCenterActivity) login(startApp(), me, PWD);
		click(center, R.id.my_answer_ll);
		MyAnswersActivity answers = (MyAnswersActivity) center.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> answers.answerList.size() == 1);
		ListView list = (ListView) answers.findViewById(R.id.loadMoreListView);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("我的回答", text(row, R.id.a_tv));
		assertEquals("别人的问题", text(row, R.id.q_tv));

		row.performClick();
		Intent opened = nextIntent();
		assertEquals(TAQuestionDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("result").contains("别人的问题"));
	}

	/**
	 * An answer to my question is an unread related message: the dots show, a tap marks it read and
	 * opens my question, and back the dots are gone.
	 */
	@Test
	public void relatedMessageReadAndOpened() throws Exception {
		String me = newUser();
		String question = new QaApi(me, PWD).ask("1", "2", "我的问题");
		String other = newUser();
		new QaApi(other, PWD).call("zuoye.answer.addAnswer", "q_id", question, "a_info", "答");
		MyCenterActivity center = (MyCenterActivity) login(startApp(), me, PWD);
		// Right after login the center's current embedded screen is the message tab, which this
		// cast relies on.
		MyMsgActivity messages = (MyMsgActivity) center.getLocalActivityManager().getCurrentActivity();
		// The center's own dot and the message tab's related dot are separate views, each checked
		// here.
		waitFor(() -> center.findViewById(R.id.msg_dot).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, messages.findViewById(R.id.related_msg_dot).getVisibility());
		// An answer raises only the related dot; system messages stay read.
		assertEquals(View.GONE, messages.findViewById(R.id.sys_msg_dot).getVisibility());

		click(messages, R.id.related_me_rl);
		// The related list is a separate activity, taken from next() rather than the local
		// activity manager.
		MsgRelatedActivity related = next();
		waitFor(() -> related.msgList.size() == 1);
		ListView list = (ListView) related.findViewById(R.id.related_msg_listView);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(other, text(row, R.id.name_tv));
		// The row's dot marks this single message as unread before the tap.
		assertEquals(View.VISIBLE, row.findViewById(R.id.dot_img).getVisibility());
		row.performClick();
		Intent opened = nextIntent();
		assertEquals(MyQuestionDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("result").contains("我的问题"));
		// The tap updates the read flag in the in-memory list, not only on the server.
		assertEquals("1", ((Map) related.msgList.get(0)).get("m_read_flag"));

		click(related, R.id.backImageView);
		assertTrue(related.isFinishing());
		// Only after the related screen finishes does the center refresh and drop its dot, since
		// nothing is unread any more.
		waitFor(() -> center.findViewById(R.id.msg_dot).getVisibility() == View.GONE);
		assertEquals(View.GONE, messages.findViewById(R.id.related_msg_dot).getVisibility());
	}

	/** An invitation to accept is a system message: a tap marks it read, its button deletes it. */
	@Test
	public void systemMessageDeleted() throws Exception {
		String me = newUser();
		QaApi api = new QaApi(me, PWD);
		String question = api.ask("1", "2", "问");
		QaApi other = new QaApi(newUser(), PWD);
		// The answer id comes from the info object of the add-answer response.
		String answer = new JSONObject(other.call("zuoye.answer.addAnswer", "q_id", question, "a_info", "答"))
				.getJSONObject("info").getString("a_id");
		// The answerer's invitation to accept sends a system message to the asker, not a related
		// one.
		other.call("zuoye.answer.requestAcceptAnswer", "a_id", answer);
		MyCenterActivity center = (MyCenterActivity) login(startApp(), me, PWD);
		MyMsgActivity messages = (MyMsgActivity) center.getLocalActivityManager().getCurrentActivity();
		waitFor(() -> messages.findViewById(R.id.sys_msg_dot).getVisibility() == View.VISIBLE);

		click(messages, R.id.system_info_rl);
		MsgSysActivity sys = next();
		waitFor(() -> sys.msgList.size() == 1);
		ListView list = (ListView) sys.findViewById(R.id.msg_listView);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(text(row, R.id.info_tv).contains("邀请你采纳"));
		// Unlike the related list, the system list reacts to the list's item click, so
		// performItemClick is used rather than a click on the row.
		list.performItemClick(row, 0, 0);
		waitFor(() -> "1".equals(((Map) sys.msgList.get(0)).get("m_read_flag")));
		// The server confirms that no system message is left unread.
		assertTrue(api.call("zuoye.msg.getMsgList").contains("\"sys_msg_unread\":false"));

		// The row's delete button removes the message from the list and from the server.
		row.findViewById(R.id.delete_btn).performClick();
		waitFor(() -> sys.msgList.isEmpty());
		assertEquals("删除成功", toast());
		assertTrue(api.call("zuoye.msg.getSysMsgList").contains("\"list\":[]"));
	}

	/** Clearing related messages with unread ones asks first; confirmed, the list is emptied. */
	@Test
	public void deleteAllRelatedMessages() throws Exception {
		String me = newUser();
		QaApi api = new QaApi(me, PWD);
		String question = api.ask("1", "2", "问");
		QaApi other = new QaApi(newUser(), PWD);
		// Two answers give two related messages, both unread, which makes the clean button ask
		// first.
		other.call("zuoye.answer.addAnswer", "q_id", question, "a_info", "答一");
		other.call("zuoye.answer.addAnswer", "q_id", question, "a_info", "答二");
		MyCenterActivity center = (MyCenterActivity) login(startApp(), me, PWD);
		click(center.getLocalActivityManager().getCurrentActivity(), R.id.related_me_rl);
		MsgRelatedActivity related = next();
		waitFor(() -> related.msgList.size() == 2);

		click(related, R.id.cleanTV);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		// The neutral button is the confirming one here; without the tap nothing is deleted.
		confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// An empty list is swapped for the no-message view, and the list view itself is hidden.
		waitFor(() -> related.findViewById(R.id.no_msg_ll).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, related.findViewById(R.id.related_msg_listView).getVisibility());
		assertTrue(api.call("zuoye.msg.getUserMsgList").contains("\"list\":[]"));
	}

	/** A push message posts a notification that opens the main screen and raises the unread dot. */
	@Test
	public void pushMessageRaisesUnreadDot() throws Exception {
		String me = newUser();
		String question = new QaApi(me, PWD).ask("1", "2", "问");
		MyCenterActivity center = (MyCenterActivity) login(startApp(), me, PWD);
		// Letting the startup loads finish proves the dot is gone before the push, with no answer
		// yet.
		idle();
		assertEquals(View.GONE, center.findViewById(R.id.msg_dot).getVisibility());

		// The answer is added on the server before the push arrives, so the refresh the push
		// starts finds it unread.
		new QaApi(newUser(), PWD).call("zuoye.answer.addAnswer", "q_id", question, "a_info", "答");
		// The push receiver reads the message_string extra as JSON with a title and a description.
		app().sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message_string",
				"{\"title\":\"问作业\",\"description\":\"有人回答了你的问题\"}"));
		waitFor(() -> center.findViewById(R.id.msg_dot).getVisibility() == View.VISIBLE);
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver posts its notification under id 1, with the description as its text.
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("有人回答了你的问题", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/** Recreated, as on a rotation, the main screen's old message tab hears of no later message. */
	@Test
	public void recreatedMessageTabLetGo() throws Exception {
		String me = newUser();
		String question = new QaApi(me, PWD).ask("1", "2", "问");
		MainActivity main = startApp();
		MyCenterActivity center = (MyCenterActivity) login(main, me, PWD);
		MyMsgActivity messages = (MyMsgActivity) center.getLocalActivityManager().getCurrentActivity();
		// Recreating the main screen destroys the embedded message tab along with it.
		main.recreate();
		idle();
		assertTrue(messages.isDestroyed());

		new QaApi(newUser(), PWD).call("zuoye.answer.addAnswer", "q_id", question, "a_info", "答");
		app().sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message_string",
				"{\"title\":\"问作业\",\"description\":\"有人回答了你的问题\"}"));
		// The message manager still records the new unread message, so the push was handled.
		waitFor(() -> MessageManager.getInstance().isRelatedMsgUnread());
		// Pending posts run before the check, so a destroyed tab still registered would have shown
		// its dot by now.
		idle();
		assertEquals(View.GONE, messages.findViewById(R.id.related_msg_dot).getVisibility());
	}

	/**
	 * Triggers the list's load of the next page as a user's scroll to the end would.
	 */
	private static void scrollToEnd(ListView list) {
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// The last data row is the count less one and less the footers: 30 rows and a footer give
		// 31, so row 29 is selected.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		idle();
	}

	/**
	 * Any dialog still showing counts as a load in progress, as the lists show a progress dialog
	 * while they fetch.
	 */
	private static boolean loading() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both text helpers assume the id names a TextView and fail with a cast error otherwise.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
