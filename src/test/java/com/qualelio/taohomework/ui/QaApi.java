/*
 * Logs in once as a given user over HTTP, keeps that session's cookie and sends it with every
 * later call, so each instance seeds data on the server as its own user. Calls name a server
 * method and pass alternating parameter names and values.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.util.DeviceUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Another user of the stand-in API, outside the app: its own session, calls by method and parameters. */
public final class QaApi {
	private String cookie = "";
	public final String uid;

	public QaApi(String name, String pwd) throws Exception {
		// The login sends the password in the same encoded form the app uses and sets the cookie
		// that later calls reuse.
		uid = new JSONObject(call("zuoye.login.check", "uid", name, "pwd", DeviceUtil.encodePassword(pwd)))
				.getJSONObject("info").getString("u_qualelio_id");
	}

	/** Asks a question and returns its id. */
	public String ask(String grade, String subject, String text) throws Exception {
		return new JSONObject(call("zuoye.question.addQuestion", "q_type_a", grade, "q_type_b", subject, "q_info", text))
				.getJSONObject("info").getString("q_id");
	}

	public String call(String method, String... params) {
		try {
			// Network and parsing errors become unchecked, so tests can call this inside lambdas.
			return get(method, params);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String get(String method, String... params) throws Exception {
		StringBuilder url = new StringBuilder("http://api.homework.example/?method=").append(method);
		// Parameters must come in name and value pairs; an odd count fails on its last name, and
		// only values are URL-encoded.
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		connection.setRequestProperty("Cookie", cookie);
		try (InputStream in = connection.getInputStream()) {
			String set = connection.getHeaderField("Set-Cookie");
			if (set != null) {
				// Only the name and value before the first semicolon are kept, and a later
				// Set-Cookie replaces them.
				cookie = set.split(";")[0];
			}
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
