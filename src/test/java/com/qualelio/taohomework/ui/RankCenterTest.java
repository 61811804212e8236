/*
 * Drives the leaderboard and another user's center from a fresh app start against the stub API
 * server. seed() builds four users and a fixed pattern of questions, answers, one acceptance and
 * one answer on the day before, all through QaApi, so each board has known values. board() picks a
 * pager page by the ranking field its activity was started with and waits for its rows.
 * assertOrder, indexOf and item then read the list's item maps. row() maps a logical board row to
 * an adapter position past the headers. seed() must run first, since it sets a, b and c.
 */
package com.qualelio.taohomework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.stubs.ApiServer;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.views.HListView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The leaderboards and another user's center, from the app's start against the stand-in server. */
public class RankCenterTest extends AppTestBase {

	/**
	 * Names of the three seeded users, set by seed() and still null before it runs.
	 */
	private String a, b, c;

	/**
	 * A answers 3 times on two days running, B twice, C once and has it accepted. Each board lists
	 * the users by their value, A, B and C in their order; the header tabs move the page and the
	 * underline; scrolled to its end, a board shows every user, down to the last rank.
	 */
	@Test
	public void boardsInRankOrder() throws Exception {
		seed();
		// Fetches the whole ranking in one page of 100000 rows only to count the ranked users; the
		// days board must hold the same count once it has been paged to its end.
		int users = new JSONObject(new QaApi(a, PWD).call("zuoye.rank.top3", "page_count", "100000"))
				.getJSONObject("rank_list").getJSONArray("list").length();
		MainActivity main = startApp();
		// The leaderboard tab must be selected first so that tab(main) returns the board activity.
		click(main, R.id.leaderboardRbtn);
		Activity board = tab(main);
		// board() waits for more than three rows on each list, so the top-three row and at least
		// one single row exist before anything is asserted.
		HListView answers = board("u_value", board);
		HListView accepts = board("u_accept_num", board);
		HListView days = board("u_full_num", board);

		// Expected values follow seed(): answers A 3, B 2, C 1; accepted only C 1; days in a row A
		// 2 (yesterday and today), B 1.
		assertOrder(answers, "u_value", a, "3", b, "2", c, "1");
		assertOrder(accepts, "u_accept_num", c, "1");
		assertOrder(days, "u_full_num", a, "2", b, "1");
		// Row 0 is one view packing the first three items: its first name must be item 0's and its
		// third number item 2's value.
		View top3 = row(answers, 0);
		assertEquals(item(answers, 0).get("name"), ((TextView) top3.findViewById(R.id.name_tv_1)).getText().toString());
		assertEquals(item(answers, 2).get("u_value"), ((TextView) top3.findViewById(R.id.num_tv_3)).getText().toString());

		ViewPager pager = (ViewPager) board.findViewById(R.id.viewpage);
		// Tapping the consecutive-days header moves the pager to page index 2, shows that page's
		// underline and hides the answers underline.
		click(board, R.id.continous_num_tv);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.VISIBLE, board.findViewById(R.id.continous_answer_num_rank_view).getVisibility());
		assertEquals(View.INVISIBLE, board.findViewById(R.id.answer_num_rank_view).getVisibility());

		// each page asks for 100 rows, after the last row's rank, until one comes back empty
		days.setSelection(days.getAdapter().getCount() - days.getFooterViewsCount() - 1);
		// Lets the list lay out the footer after the jump to the last data row.
		idle();
		View more = days.findViewById(R.id.xlistview_footer_content);
		View progress = days.findViewById(R.id.xlistview_footer_progress);
		// Each click loads the next page; the loop waits for the progress view to hide before
		// checking whether the footer is still shown.
		while (more.getVisibility() == View.VISIBLE) {
			more.performClick();
			waitFor(() -> progress.getVisibility() != View.VISIBLE);
		}
		assertEquals(users, days.getItems().size());
		assertOrder(days, "u_full_num");
		// Ranks must carry on across pages: with 40 users, item 39 has rank "40".
		assertEquals("" + users, item(days, users - 1).get("u_rank"));
	}

	/**
	 * Pulled down after a new user has answered the most, the answers board shows the new first
	 * three and fourth on the row views it already had.
	 */
	@Test
	public void refreshedBoardRebindsItsFirstRows() throws Exception {
		seed();
		MainActivity main = startApp();
		click(main, R.id.leaderboardRbtn);
		HListView answers = board("u_value", tab(main));
		// Keeps the views built before the refresh so they can later be passed back as
		// convertView, checking that the adapter rebinds recycled rows instead of showing stale
		// names.
		View top3 = row(answers, 0), fourth = row(answers, 1);
		String leader = newUser();
		QaApi api = new QaApi(leader, PWD);
		String question = new QaApi(a, PWD).ask("1", "2", "问题");
		// Runs value + 1 times, so the new user passes the current leader: a leader with 3 gets 4
		// answers from the new user.
		for (int i = Integer.parseInt((String) item(answers, 0).get("u_value")); i >= 0; i--) {
			api.call("zuoye.answer.addAnswer", "q_id", question, "a_info", "回答");
		}
		// Starts the pull-down refresh; waitFor polls until the new user is item 0.
		answers.startLoading();
		waitFor(() -> leader.equals(item(answers, 0).get("name")));
		// position is the top-three row and position + 1 the row carrying the fourth item.
		int position = answers.getHeaderViewsCount();
		top3 = answers.getAdapter().getView(position, top3, answers);
		assertEquals(leader, ((TextView) top3.findViewById(R.id.name_tv_1)).getText().toString());
		assertEquals(item(answers, 2).get("name"), ((TextView) top3.findViewById(R.id.name_tv_3)).getText().toString());
		fourth = answers.getAdapter().getView(position + 1, fourth, answers);
		assertEquals(item(answers, 3).get("name"), ((TextView) fourth.findViewById(R.id.name_tv)).getText().toString());
	}

	/**
	 * A row of the board opens that user's center: the profile, their questions (a row opens the
	 * question) and, on the second tab, their answers.
	 */
	@Test
	public void anotherUsersCenter() throws Exception {
		seed();
		MainActivity main = startApp();
		click(main, R.id.leaderboardRbtn);
		HListView answers = board("u_value", tab(main));
		// The tap target depends on A's index: 0–2 are the rank_1..rank_3 cells of row 0, 3 is the
		// rank_item inside row 1 (which also holds the column titles), and index i ≥ 4 is row i −
		// 2, so index 5 taps row 3.
		int index = indexOf(answers, a);
		if (index < 3) {
			row(answers, 0).findViewById(new int[] { R.id.rank_1, R.id.rank_2, R.id.rank_3 }[index]).performClick();
		} else if (index == 3) {
			row(answers, 1).findViewById(R.id.rank_item).performClick();
		} else {
			row(answers, index - 2).performClick();
		}
		TACenterActivity center = next();
		// The profile labels are read only after the loading panel has gone.
		waitFor(() -> center.findViewById(R.id.progress_page_ll).getVisibility() != View.VISIBLE);
		assertEquals(a, ((TextView) center.findViewById(R.id.nickTV)).getText().toString());
		// Counts follow seed(): A asked once, answered three times and had nothing accepted, since
		// only C's answer was.
		assertEquals("1个提问", ((TextView) center.findViewById(R.id.ask_tv)).getText().toString());
		assertEquals("3个回答", ((TextView) center.findViewById(R.id.answer_tv)).getText().toString());
		assertEquals("0个被采纳", ((TextView) center.findViewById(R.id.accept_tv)).getText().toString());

		// The center hosts its tabs as child activities; the questions tab is current at first.
		TAQuestionsActivity questions = (TAQuestionsActivity) center.getLocalActivityManager().getCurrentActivity();
		HListView questionList = (HListView) questions.findViewById(R.id.list);
		waitFor(() -> questionList.getItems().size() == 1);
		assertEquals("问题" + a, item(questionList, 0).get("q_info"));
		// Clicks the first data row past the headers; the detail screen is checked by its intent,
		// not started.
		questionList.performItemClick(null, questionList.getHeaderViewsCount(), 0);
		Intent opened = nextIntent();
		assertEquals(TAQuestionDetailsActivity.class.getName(), opened.getComponent().getClassName());
		// The question travels as the string extra "result", which holds its text.
		assertTrue(opened.getStringExtra("result").contains("问题" + a));

		// Switching tabs replaces the current child activity with the answers one.
		click(center, R.id.my_answer_ll);
		TAAnswersActivity answersTab = (TAAnswersActivity) center.getLocalActivityManager().getCurrentActivity();
		HListView answerList = (HListView) answersTab.findViewById(R.id.list);
		waitFor(() -> answerList.getItems().size() == 3);
		// The list starts with A's last answer, "回答3", given on B's question.
		assertEquals("回答3", item(answerList, 0).get("a_info"));
		assertEquals("问题" + b, item(answerList, 0).get("q_info"));
	}

	/** A teacher's center has only the answers; a user the server does not know shows its message. */
	@Test
	public void teacherAndUnknownUser() throws Exception {
		// A fresh user is made a teacher on the stub server; its QaApi session supplies the uid.
		String teacher = newUser();
		ApiServer.makeTeacher(teacher);
		String uid = new QaApi(teacher, PWD).uid;
		// Opened straight by intent with uid and nick, the same extras the center reads when a
		// board row opens it.
		TACenterActivity center = open(new Intent(app(), TACenterActivity.class).putExtra("uid", uid)
				.putExtra("nick", teacher));
		waitFor(() -> center.findViewById(R.id.progress_page_ll).getVisibility() != View.VISIBLE);
		// A teacher has no tab strip and no question count, and only the answers tab is added.
		assertEquals(View.GONE, center.findViewById(R.id.tab_tag_ll).getVisibility());
		assertEquals(View.GONE, center.findViewById(R.id.ask_tv).getVisibility());
		assertEquals(1, center.getTabHost().getTabWidget().getTabCount());
		assertTrue(center.getLocalActivityManager().getCurrentActivity() instanceof TAAnswersActivity);

		// A uid that no seeded user has, so the server replies with its "user missing" message.
		TACenterActivity unknown = open(new Intent(app(), TACenterActivity.class).putExtra("uid", "999999999")
				.putExtra("nick", "?"));
		TextView error = (TextView) unknown.findViewById(R.id.error_tip_tv);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals("用户不存在", error.getText().toString());
		// On the error the progress panel is hidden as well.
		assertEquals(View.GONE, unknown.findViewById(R.id.progress_ll).getVisibility());
		// no tabs were added: tapping one does nothing
		click(unknown, R.id.my_question_ll);
		click(unknown, R.id.my_answer_ll);
	}

	/**
	 * Users A, B, C (answers 3, 2, 1; C's accepted; A answered yesterday too), A and B asking one
	 * question each, and a fourth user: a board shows the top three and then one row a user.
	 */
	private void seed() throws Exception {
		// An extra, unnamed user, so a board lists more than the three ranked ones, which board()
		// waits for.
		newUser();
		a = newUser();
		b = newUser();
		c = newUser();
		QaApi userA = new QaApi(a, PWD), userB = new QaApi(b, PWD), userC = new QaApi(c, PWD);
		String questionOfA = userA.ask("1", "2", "问题" + a);
		String questionOfB = userB.ask("1", "2", "问题" + b);
		// Shifts the stub server's clock back one day (86400000 ms) so A's first answer lands on
		// yesterday and A gets two days in a row; finally resets it even if the call throws, so
		// later calls and tests use the current time.
		ApiServer.clockOffset = -86400000L;
		try {
			userA.call("zuoye.answer.addAnswer", "q_id", questionOfB, "a_info", "回答1");
		} finally {
			ApiServer.clockOffset = 0;
		}
		userA.call("zuoye.answer.addAnswer", "q_id", questionOfB, "a_info", "回答2");
		userA.call("zuoye.answer.addAnswer", "q_id", questionOfB, "a_info", "回答3");
		userB.call("zuoye.answer.addAnswer", "q_id", questionOfA, "a_info", "回答");
		userB.call("zuoye.answer.addAnswer", "q_id", questionOfA, "a_info", "回答");
		// C's answer id comes from the reply's info.a_id and is needed for acceptAnswer.
		String answerOfC = new JSONObject(userC.call("zuoye.answer.addAnswer", "q_id", questionOfB, "a_info", "回答"))
				.getJSONObject("info").getString("a_id");
		// B, who asked questionOfB, accepts C's answer, so C alone has one accepted.
		userB.call("zuoye.answer.acceptAnswer", "q_id", questionOfB, "a_id", answerOfC);
	}

	/** The list of the board page whose rows show the field. */
	private static HListView board(String field, Activity board) {
		// Pages are told apart by the extra_rank_column_field of the activity that owns each list,
		// not by their pager index.
		ViewGroup pager = (ViewGroup) board.findViewById(R.id.viewpage);
		for (int i = 0; i < pager.getChildCount(); i++) {
			HListView list = (HListView) pager.getChildAt(i).findViewById(R.id.list);
			if (field.equals(((Activity) list.getContext()).getIntent().getStringExtra("extra_rank_column_field"))) {
				waitFor(() -> list.getItems().size() > 3);
				return list;
			}
		}
		// Reached only when no page was started for the field.
		throw new AssertionError("no board " + field);
	}

	/** Ranks run 1, 2, 3..., values never rise, and the named users come in the given order with their values. */
	private static void assertOrder(HListView list, String field, String... namesAndValues) {
		List<Integer> positions = new ArrayList<Integer>();
		// Ranks must run 1, 2, 3 in list order, and values must not rise when compared as
		// integers; as strings "10" after "9" would wrongly fail.
		for (int i = 0; i < list.getItems().size(); i++) {
			assertEquals("" + (i + 1), item(list, i).get("u_rank"));
			if (i > 0) {
				assertTrue(Integer.parseInt((String) item(list, i - 1).get(field)) >= Integer
						.parseInt((String) item(list, i).get(field)));
			}
		}
		// Pairs of name and expected value; positions must strictly increase, so the names have to
		// be given in rank order. With no pairs only the first loop checks anything.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			int index = indexOf(list, namesAndValues[i]);
			assertEquals(namesAndValues[i + 1], item(list, index).get(field));
			positions.add(index);
		}
		for (int i = 1; i < positions.size(); i++) {
			assertTrue(positions.get(i - 1) < positions.get(i));
		}
	}

	/**
	 * First item whose "name" matches; a miss fails the test instead of returning −1.
	 */
	private static int indexOf(HListView list, String name) {
		for (int i = 0; i < list.getItems().size(); i++) {
			if (name.equals(item(list, i).get("name"))) {
				return i;
			}
		}
		throw new AssertionError("no " + name);
	}

	/** The list row at the position (0: the top three, 1: the column titles and the 4th, then one a row). */
	private static View row(HListView list, int position) {
		// Adds the header count and passes no convertView, so every call builds a fresh view.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/**
	 * Items are raw Maps keyed by the server's field names.
	 */
	private static Map item(HListView list, int index) {
		return (Map) list.getItems().get(index);
	}
}
