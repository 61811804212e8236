/*
 * Checks that the question list of the wait-for-my-answer tab pages by question id: a refresh puts
 * newer rows on top, load more puts older rows below, and each row appears once.
 */
package com.qualelio.taohomework.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.ui.QaApi;
import com.qualelio.taohomework.ui.tab.MainActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Rules of the paged lists that the browsing jobs rest on. */
public class ListRulesTest extends AppTestBase {

	/**
	 * A refresh asks for rows newer than the first one and puts them on top; a load more then asks
	 * for rows older than the last one and puts them at the bottom: no row twice, none lost.
	 */
	@Test
	public void refreshAddsNewerRowsOnTopAndLoadMoreOlderRowsBelow() throws Exception {
		QaApi asker = new QaApi(newUser(), PWD);
		// 31 questions are one more than the first page of 30, so load more still has an older row
		// to fetch.
		for (int i = 0; i < 31; i++) {
			asker.ask("1", "1", "旧问题" + i);
		}
		MainActivity main = startApp();
		click(main, R.id.waitMyAnswerRbtn);
		HListView list = (HListView) tab(main).findViewById(R.id.all_homework_listview);
		waitFor(() -> list.getItems().size() == 30);
		int first = id(list, 0);

		// ApiServer's ids rise with each new object, so this question has the highest id.
		int newest = Integer.parseInt(asker.ask("1", "1", "新问题"));
		// A refresh asks for ids above the first row's, so only the new question comes back and
		// goes above the old first row.
		list.startLoading();
		waitFor(() -> list.getItems().size() == 31);
		assertEquals(newest, id(list, 0));
		assertEquals(first, id(list, 1));

		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> list.getItems().size() > 31);
		// Strictly falling ids mean no row came twice and the refreshed row stayed on top.
		for (int i = 1; i < list.getItems().size(); i++) {
			assertTrue("row " + i, id(list, i) < id(list, i - 1));
		}
	}

	private static int id(HListView list, int row) {
		// Rows are maps that hold q_id as a string.
		return Integer.parseInt((String) ((Map) ((List) list.getItems()).get(row)).get("q_id"));
	}
}
