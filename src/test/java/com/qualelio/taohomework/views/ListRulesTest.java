package com.qualelio.taohomework.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.DeviceUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
		String cookie = call("zuoye.login.check&uid=" + newUser() + "&pwd=" + DeviceUtil.encodePassword(PWD), null);
		for (int i = 0; i < 31; i++) {
			ask(cookie, "旧问题" + i);
		}
		MainActivity main = startApp();
		main.findViewById(R.id.waitMyAnswerRbtn).performClick();
		idle();
		HListView list = (HListView) tab(main).findViewById(R.id.all_homework_listview);
		waitFor(() -> list.getItems().size() == 30);
		int first = id(list, 0);

		int newest = ask(cookie, "新问题");
		list.startLoading();
		waitFor(() -> list.getItems().size() == 31);
		assertEquals(newest, id(list, 0));
		assertEquals(first, id(list, 1));

		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> list.getItems().size() > 31);
		for (int i = 1; i < list.getItems().size(); i++) {
			assertTrue("row " + i, id(list, i) < id(list, i - 1));
		}
	}

	private static int id(HListView list, int row) {
		return Integer.parseInt((String) ((Map) ((List) list.getItems()).get(row)).get("q_id"));
	}

	private static int ask(String cookie, String text) throws Exception {
		String reply = call("zuoye.question.addQuestion&q_type_a=1&q_type_b=1&q_info=" + URLEncoder.encode(text, "UTF-8"), cookie);
		return new JSONObject(reply).getJSONObject("info").getInt("q_id");
	}

	/** Calls the API; with no cookie, returns the session cookie that the reply sets. */
	private static String call(String method, String cookie) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://api.service.example/?method=" + method).openConnection();
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		try (InputStream in = connection.getInputStream()) {
			String reply = new String(in.readAllBytes(), "UTF-8");
			assertTrue(reply, reply.contains("\"status\":0"));
			return cookie != null ? reply : connection.getHeaderField("Set-Cookie").split(";")[0];
		}
	}
}
