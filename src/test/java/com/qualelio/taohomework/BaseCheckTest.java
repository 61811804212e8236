package com.qualelio.taohomework;

import static org.junit.Assert.*;

import android.app.Activity;

import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BaseCheckTest extends AppTestBase {
	@Test
	public void startsAndLogsIn() throws Exception {
		MainActivity main = startApp();
		Activity home = tab(main);
		assertSame(main, home.getParent());
		String name = newUser();
		Activity center = login(main, name, PWD);
		System.out.println("after login: " + center + " tab " + MainActivity.tabHost.getCurrentTab());
		final String[] reply = new String[1];
		Map<String, String> p = new HashMap<String, String>();
		p.put("u_name", name + "x");
		HttpClientHelper.get("https://api.app-service.example?method=zuoye.profile.saveName", p, center, r -> reply[0] = r);
		waitFor(() -> reply[0] != null);
		System.out.println("https reply: " + reply[0]);
		reply[0] = null;
		HttpClientHelper.get("http://api.qa-service.example?method=zuoye.profile.getDetailInfo", null, center, r -> reply[0] = r);
		waitFor(() -> reply[0] != null);
		System.out.println("detail reply: " + reply[0]);
	}
}
