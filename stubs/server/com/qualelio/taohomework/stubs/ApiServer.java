// STAND-IN for the app's API server (not part of the app); see the class comment below.
package com.qualelio.taohomework.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the app's API server, which cannot be had here (not part of the app).
 *
 * One server on the JDK's com.sun.net.httpserver answers every host name the app uses (they reach it through the
 * hosts file stubs/hosts, -Djdk.net.hosts.file): HTTP on port 80 and HTTPS on 443 (keystore from -Dstub.keystore,
 * password changeit), bound to -Dstub.address (default 127.0.0.1). It routes on the `method` query parameter (and
 * `type` for zuoye.rank.getTopList), never on the host; requests without `method` get pages and pictures by path.
 * All state (users, sessions, questions, answers, discussions, messages, orders, uploads...) lives in memory for
 * the life of the JVM. The public static fields below are its settings; tests may change them.
 * Run it alone: see stubs/README.md.
 */
public final class ApiServer implements HttpHandler {

	// ---- settings (a test may change them) ----
	/** The newest app version; zuoye.setting.checkVersion answers has_latest when the client's is older. */
	public static String latestVersion = "1.0";
	public static boolean mustUpdate = false;
	public static String[] updateDesc = { "修复了一些问题", "提升了稳定性" };
	public static String updateLink = "http://www.share-site.example/app/d";
	/** Splash (loading) info for zuoye.setting.getLoadingInfo; an empty image means no splash picture. */
	public static String loadingImage = "http://res.homework.example/style/images/loading.jpg";
	public static String loadingLink = "http://www.service.example/activity/mlottery";
	public static int loadingShowTime = 3;
	/** Whether the activity centre (lottery) is open. */
	public static boolean lotteryOpen = true;
	/** Score (问豆) given for events. */
	public static int registerScore = 100, answerScore = 2, acceptScore = 10, shareScore = 5;
	/** Distinct reporters that hide a question. */
	public static int reportsToHide = 3;
	/** Days an order may wait for its contact form before it expires. */
	public static int orderDays = 7;
	/** Milliseconds added to the server's clock (to test continuous answer days, expiry). */
	public static long clockOffset = 0;

	static final String RES = "http://res.homework.example";
	static final String DEFAULT_LOGO = RES + "/style/images/app_avt/00.jpg";
	static final String[] GRADES = { "全部", "小学", "初一", "初二", "初三", "高一", "高二", "高三" };
	static final String[] SUBJECTS = { "不限", "语文", "数学", "英语", "历史", "地理", "政治", "生物", "物理", "化学" };
	static final String[] TITLES = { "", "学童", "学徒", "学士", "学霸", "学神" };
	static final int[] TITLE_EXP = { 0, 0, 20, 60, 150, 400 };
	static final String[] ORDER_STATES = { "待领取", "处理中", "已发货", "已完成", "已过期" };

	// ---- state ----
	static final class User {
		int id, grade, sex, province, city, logoType, teacher, score;
		String name, pwd, udid, logo = DEFAULT_LOGO;
		boolean promoSeen;
		final TreeSet<Long> answerDays = new TreeSet<Long>();
	}

	static final class Question {
		int id, uid, grade, subject, accepted;
		String info, pic;
		long time;
		final List<String[]> supplements = new ArrayList<String[]>();
		final Map<Integer, String> reports = new HashMap<Integer, String>();
	}

	/** An answer, or a discussion on answer `parent` when parent != 0. */
	static final class Answer {
		int id, qid, uid, parent;
		String info, pic;
		long time;
		boolean requestAccept;
	}

	static final class Msg {
		int id, uid, type, qid, from;
		boolean sys, read;
		String tips;
		long time;
	}

	static final class Item {
		int id, type, oldScore, curScore, maxCount, buyOnce, noti, endTime;
		String name, desc;
	}

	static final class Order {
		int id, uid, itemid, status, useScore;
		String name = "", phone = "", addr = "";
		long time;
	}

	static final Object LOCK = new Object();
	static final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	static final Map<String, Integer> sessions = new HashMap<String, Integer>();
	static final Map<Integer, Question> questions = new LinkedHashMap<Integer, Question>();
	static final Map<Integer, Answer> answers = new LinkedHashMap<Integer, Answer>();
	static final Map<Integer, Msg> messages = new LinkedHashMap<Integer, Msg>();
	static final Map<Integer, Item> items = new LinkedHashMap<Integer, Item>();
	static final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
	static final Map<Integer, String[]> mappings = new HashMap<Integer, String[]>();
	static final List<String[]> feedback = new ArrayList<String[]>();
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	static int nextId = 1;

	/** Starts the server once per JVM on stub.address, ports 80 and 443 (or stub.port / stub.sslPort). */
	public static synchronized void start() throws Exception {
		if (System.getProperty("stub.started") != null) {
			return;
		}
		InetAddress address = InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"));
		loadItems();
		ApiServer handler = new ApiServer();
		HttpServer http = HttpServer.create(new InetSocketAddress(address, Integer.getInteger("stub.port", 80)), 50);
		http.createContext("/", handler);
		http.setExecutor(Executors.newCachedThreadPool(daemon()));
		http.start();
		String keystore = System.getProperty("stub.keystore");
		if (keystore != null && new java.io.File(keystore).exists()) {
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			try (InputStream in = new FileInputStream(keystore)) {
				ks.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(address, Integer.getInteger("stub.sslPort", 443)), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", handler);
			https.setExecutor(Executors.newCachedThreadPool(daemon()));
			https.start();
		} else {
			System.err.println("ApiServer: no keystore (-Dstub.keystore), HTTPS is off");
		}
		System.setProperty("stub.started", address.getHostAddress());
	}

	private static java.util.concurrent.ThreadFactory daemon() {
		return r -> {
			Thread t = new Thread(r, "api-server");
			t.setDaemon(true);
			return t;
		};
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("ApiServer on " + System.getProperty("stub.started") + " (Ctrl-C stops it)");
		Thread.currentThread().join();
	}

	/** Gives an existing user the teacher flag. */
	public static void makeTeacher(String name) {
		synchronized (LOCK) {
			byName(name).teacher = 1;
		}
	}

	/** Mall catalogue: stubs/data/mall_items.txt, tab-separated (see its first line). */
	static void loadItems() throws Exception {
		InputStream in = ApiServer.class.getResourceAsStream("/mall_items.txt");
		if (in == null) {
			in = new FileInputStream("stubs/data/mall_items.txt");
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				if (line.startsWith("#") || line.trim().isEmpty()) {
					continue;
				}
				String[] f = line.split("\t");
				Item it = new Item();
				it.id = Integer.parseInt(f[0]);
				it.type = Integer.parseInt(f[1]);
				it.oldScore = Integer.parseInt(f[2]);
				it.curScore = Integer.parseInt(f[3]);
				it.maxCount = Integer.parseInt(f[4]);
				it.buyOnce = Integer.parseInt(f[5]);
				it.noti = Integer.parseInt(f[6]);
				int days = Integer.parseInt(f[7]);
				it.endTime = days == 0 ? 0 : (int) ((now() / 1000) + days * 86400L);
				it.name = f[8];
				it.desc = f[9];
				items.put(it.id, it);
			}
		}
	}

	// ---- HTTP plumbing ----
	static final class Req {
		final Map<String, String> p = new HashMap<String, String>();
		byte[] file;
		User user;
		String sid;
		String cookie;
	}

	/** Thrown to answer a status other than 0. */
	static final class Fail extends RuntimeException {
		final int status;

		Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	@Override
	public void handle(HttpExchange ex) {
		try {
			Req r = new Req();
			parse(ex.getRequestURI().getRawQuery(), r);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) {
				multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
			} else if (body.length > 0) {
				parse(new String(body, StandardCharsets.ISO_8859_1), r);
			}
			String method = r.p.get("method");
			Object reply;
			synchronized (LOCK) {
				String cookies = ex.getRequestHeaders().getFirst("Cookie");
				Matcher m = Pattern.compile("zuoye88_sid=([^;\\s]+)").matcher(cookies == null ? "" : cookies);
				if (m.find() && sessions.containsKey(m.group(1))) {
					r.sid = m.group(1);
					r.user = users.get(sessions.get(r.sid));
				}
				if (method == null) {
					reply = page(ex.getRequestURI().getPath(), r);
				} else {
					try {
						reply = api(method, r);
					} catch (Fail f) {
						reply = obj("status", f.status, "msg", f.getMessage());
					}
				}
			}
			if (r.cookie != null) {
				ex.getResponseHeaders().add("Set-Cookie", "zuoye88_sid=" + r.cookie + "; Domain=.example; Path=/");
			}
			byte[] out;
			String type;
			if (reply == null) {
				out = new byte[0];
				type = "text/plain";
			} else if (reply instanceof byte[]) {
				out = (byte[]) reply;
				type = "image/jpeg";
			} else if (reply instanceof String) {
				out = ((String) reply).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				out = json(reply).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			ex.getResponseHeaders().add("Content-Type", type);
			ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static void parse(String query, Req r) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			r.p.put(decode(k), decode(v));
		}
	}

	static String decode(String s) {
		try {
			// URL text may carry raw bytes (ISO-8859-1 chars here): read them back as UTF-8
			String plain = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			return URLDecoder.decode(plain, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
			String name = m.find() ? m.group(1) : "";
			if (head.contains("filename=")) {
				if ("file".equals(name)) {
					r.file = data;
				}
			} else {
				r.p.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- JSON ----
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = obj("status", 0, "msg", "");
		m.putAll(obj(kv));
		return m;
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	static void write(StringBuilder b, Object o) {
		if (o == null) {
			b.append("null");
		} else if (o instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				b.append(sep);
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof Collection || o instanceof Object[]) {
			b.append('[');
			String sep = "";
			for (Object e : o instanceof Collection ? (Collection<?>) o : Arrays.asList((Object[]) o)) {
				b.append(sep);
				write(b, e);
				sep = ",";
			}
			b.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else {
			b.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					b.append('\\').append(c);
				} else if (c < 0x20) {
					b.append(String.format("\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
			b.append('"');
		}
	}

	// ---- helpers on state ----
	static long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
	}

	static int id() {
		return nextId++;
	}

	static String str(Req r, String k) {
		String v = r.p.get(k);
		return v == null ? "" : v.trim();
	}

	static int num(Req r, String k) {
		try {
			return Integer.parseInt(str(r, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static User need(Req r) {
		if (r.user == null) {
			throw new Fail(10003, "请先登录");
		}
		return r.user;
	}

	static User byName(String name) {
		for (User u : users.values()) {
			if (u.name.equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	static Question question(int id) {
		Question q = questions.get(id);
		if (q == null || hidden(q)) {
			throw new Fail(10004, "问题不存在");
		}
		return q;
	}

	static boolean hidden(Question q) {
		return q.reports.size() >= reportsToHide;
	}

	static String store(byte[] data) {
		if (data == null || data.length == 0) {
			return "";
		}
		String path = "/upload/" + id() + ".jpg";
		files.put(path, data);
		return RES + path;
	}

	static List<Answer> answersOf(int qid, int parent) {
		List<Answer> list = new ArrayList<Answer>();
		for (Answer a : answers.values()) {
			if (a.qid == qid && a.parent == parent) {
				list.add(a);
			}
		}
		return list;
	}

	static void message(int uid, boolean sys, int type, int qid, int from, String tips) {
		Msg m = new Msg();
		m.id = id();
		m.uid = uid;
		m.sys = sys;
		m.type = type;
		m.qid = qid;
		m.from = from;
		m.tips = tips;
		m.time = now();
		messages.put(m.id, m);
	}

	static Map<String, Object> brief(User u) {
		return obj("u_qualelio_id", u.id, "u_name", u.name, "u_logo", u.logo, "u_logo_type", u.logoType,
				"u_teacher_flag", u.teacher);
	}

	static Map<String, Object> info(User u) {
		Map<String, Object> m = brief(u);
		m.putAll(obj("u_grade", u.grade, "u_province", u.province, "u_city", u.city, "u_sex",
				u.sex == 1 ? "男" : u.sex == 2 ? "女" : ""));
		return m;
	}

	static Map<String, Object> qRow(Question q) {
		return obj("q_id", q.id, "q_info", q.info, "q_pic", q.pic, "q_create_time", time(q.time),
				"q_answer_num", answersOf(q.id, 0).size(), "accept_answer_id", q.accepted,
				"q_type_a", obj("type_id", q.grade, "type_name", GRADES[q.grade]),
				"q_type_b", obj("type_id", q.subject, "type_name", SUBJECTS[q.subject]),
				"q_user_info", brief(users.get(q.uid)));
	}

	static Map<String, Object> aRow(Answer a) {
		return obj("a_id", a.id, "q_id", a.qid, "a_info", a.info, "a_pic", a.pic, "a_create_time", time(a.time),
				"a_ask_num", answersOf(a.qid, a.id).size(), "a_request_accept_flag", a.requestAccept ? 1 : 0,
				"a_user_info", brief(users.get(a.uid)));
	}

	/** [asks, answers, accepted answers, longest run of consecutive answer days] of a user. */
	static int[] stats(User u) {
		int asks = 0, ans = 0, acc = 0;
		for (Question q : questions.values()) {
			if (q.uid == u.id) {
				asks++;
			}
		}
		for (Answer a : answers.values()) {
			if (a.uid == u.id && a.parent == 0) {
				ans++;
				if (questions.get(a.qid).accepted == a.id) {
					acc++;
				}
			}
		}
		int run = 0, best = 0;
		long last = Long.MIN_VALUE;
		for (long day : u.answerDays) {
			run = day == last + 1 ? run + 1 : 1;
			best = Math.max(best, run);
			last = day;
		}
		return new int[] { asks, ans, acc, best };
	}

	/** Rows sorted newest first: the first page, rows newer than the cursor (data_type 1) or older (0). */
	static <T> List<T> page(List<T> newestFirst, ToIntFunction<T> id, Req r, String cursorKey) {
		String cursor = str(r, cursorKey);
		int count = num(r, "page_count") > 0 ? num(r, "page_count") : 20;
		List<T> out = new ArrayList<T>();
		boolean newer = "1".equals(str(r, "data_type"));
		boolean all = cursor.isEmpty() || "0".equals(cursor) || "-1".equals(cursor);
		int c = all ? 0 : Integer.parseInt(cursor);
		for (T t : newestFirst) {
			if (out.size() < count && (all || (newer ? id.applyAsInt(t) > c : id.applyAsInt(t) < c))) {
				out.add(t);
			}
		}
		return out;
	}

	static Map<String, Object> list(List<?> rows) {
		return obj("list", rows);
	}

	// ---- the API ----
	static Object api(String method, Req r) {
		switch (method) {
		case "zuoye.register.checkName":
			checkName(str(r, "name"), null);
			return ok();
		case "zuoye.register.register": {
			String nick = str(r, "nick");
			if (nick.isEmpty()) {
				throw new Fail(3001, "请输入昵称");
			}
			if (str(r, "pwd").isEmpty()) {
				throw new Fail(1001, "请输入密码");
			}
			if (!str(r, "pwd").equals(str(r, "repwd"))) {
				throw new Fail(2002, "两次输入的密码不一致");
			}
			if (num(r, "grade") < 1 || num(r, "grade") > 7) {
				throw new Fail(4001, "请选择年级");
			}
			checkName(nick, null);
			User u = new User();
			u.id = 10000 + id();
			u.name = nick;
			u.pwd = str(r, "pwd");
			u.udid = str(r, "udid");
			u.grade = num(r, "grade");
			u.score = registerScore;
			users.put(u.id, u);
			login(u, r);
			return ok("u_info", info(u));
		}
		case "zuoye.login.check": {
			String uid = str(r, "uid");
			User u = uid.matches("\\d+") && users.containsKey(Integer.parseInt(uid))
					? users.get(Integer.parseInt(uid)) : byName(uid);
			if (u == null || !u.pwd.equals(str(r, "pwd"))) {
				throw new Fail(10002, "账号或密码错误");
			}
			login(u, r);
			return ok("info", info(u));
		}
		case "zuoye.login.hasLogin":
			need(r);
			return ok();
		case "zuoye.login.logout":
			need(r);
			sessions.remove(r.sid);
			return ok();
		case "zuoye.register.chgPwdCheck":
			return ok("allow_chg", need(r).udid.equals(str(r, "udid")));
		case "zuoye.register.changePwd": {
			User u = need(r);
			if (!u.pwd.equals(str(r, "old_pwd"))) {
				throw new Fail(10004, "原密码不正确");
			}
			if (str(r, "new_pwd").isEmpty() || !str(r, "new_pwd").equals(str(r, "re_new_pwd"))) {
				throw new Fail(10001, "两次输入的密码不一致");
			}
			u.pwd = str(r, "new_pwd");
			return ok();
		}
		case "zuoye.setting.checkVersion": {
			boolean newer = compare(str(r, "version").replaceFirst("^[^0-9]*", ""), latestVersion) < 0;
			Map<String, Object> m = ok("has_latest", newer, "must_update", newer && mustUpdate);
			if (newer) {
				m.put("update_info", obj("version", latestVersion, "link", updateLink, "desc", updateDesc));
			}
			return m;
		}
		case "zuoye.setting.getLoadingInfo":
			return ok("image_url", loadingImage, "url", loadingLink, "show_time", "" + loadingShowTime);
		case "zuoye.setting.feedback": {
			int type = num(r, "f_type");
			if (type < 1 || type > 6 || type == 6 && str(r, "f_info").isEmpty()) {
				throw new Fail(10001, "参数错误");
			}
			feedback.add(new String[] { "" + type, str(r, "f_info"), r.user == null ? "" : "" + r.user.id });
			return ok();
		}
		case "zuoye.setting.getScoreRuleInfo":
			return "<html><head><meta charset=\"utf-8\"><title>问豆规则</title></head><body><h3>问豆规则</h3><ul>"
					+ "<li>注册：+" + registerScore + "</li><li>回答问题：+" + answerScore + "</li><li>回答被采纳：+"
					+ acceptScore + "</li><li>分享：+" + shareScore + "</li><li>兑换奖品：扣除奖品所需问豆</li></ul>"
					+ "<h3>称号</h3><ul>" + titleRules() + "</ul></body></html>";
		case "zuoye.activity.lottery":
			return ok("is_open", lotteryOpen);
		case "zuoye.msg.setActivityCenterIsOpened":
			need(r).promoSeen = true;
			return ok();
		case "zuoye.msg.getMsgList": {
			User u = need(r);
			boolean related = false, sys = false;
			for (Msg m : messages.values()) {
				if (m.uid == u.id && !m.read) {
					related |= !m.sys;
					sys |= m.sys;
				}
			}
			return ok("related_msg_unread", related, "sys_msg_unread", sys, "promote_msg_unread",
					lotteryOpen && !u.promoSeen);
		}
		case "zuoye.msg.getUserMsgList":
		case "zuoye.msg.getSysMsgList": {
			User u = need(r);
			boolean sys = method.endsWith("SysMsgList");
			List<Msg> mine = new ArrayList<Msg>();
			for (Msg m : messages.values()) {
				if (m.uid == u.id && m.sys == sys) {
					mine.add(0, m);
				}
			}
			List<Object> rows = new ArrayList<Object>();
			for (Msg m : page(mine, x -> x.id, r, "last_msg_id")) {
				User from = users.get(m.from);
				rows.add(obj("m_id", m.id, "m_type", m.type, "m_tips", m.tips, "m_create_time", time(m.time),
						"m_read_flag", m.read ? 1 : 0, "m_info", obj("q_id", m.qid), "m_user", from != null
								? brief(from) : obj("u_qualelio_id", 0, "u_name", "问作业", "u_logo", DEFAULT_LOGO)));
			}
			return ok("msg_list", list(rows));
		}
		case "zuoye.msg.markUserMsg":
		case "zuoye.msg.markSysMsg":
		case "zuoye.msg.delUserMsg":
		case "zuoye.msg.delSysMsg": {
			Msg m = messages.get(num(r, "msg_id"));
			if (m == null || m.uid != need(r).id || m.sys != method.endsWith("SysMsg")) {
				throw new Fail(10004, "消息不存在");
			}
			if (method.contains(".mark")) {
				m.read = true;
			} else {
				messages.remove(m.id);
			}
			return ok();
		}
		case "zuoye.msg.delAllUserMsg":
		case "zuoye.msg.delAllSysMsg": {
			User u = need(r);
			boolean sys = method.endsWith("SysMsg");
			messages.values().removeIf(m -> m.uid == u.id && m.sys == sys);
			return ok();
		}
		case "zuoye.msg.addMapping": {
			int id = id();
			mappings.put(id, new String[] { str(r, "app_userId"), str(r, "app_channelId"), str(r, "qualelio_userId") });
			return ok("id", id);
		}
		case "zuoye.msg.deleteMapping":
			return ok("id", mappings.remove(num(r, "mapping_id")) == null ? 0 : num(r, "mapping_id"));
		case "zuoye.question.addQuestion": {
			User u = need(r);
			Question q = new Question();
			q.info = str(r, "q_info");
			q.pic = store(r.file);
			if (q.info.isEmpty() && q.pic.isEmpty()) {
				throw new Fail(10001, "请输入问题或拍照");
			}
			q.grade = Math.max(0, Math.min(7, num(r, "q_type_a")));
			q.subject = Math.max(0, Math.min(9, num(r, "q_type_b")));
			q.id = id();
			q.uid = u.id;
			q.time = now();
			questions.put(q.id, q);
			return ok("info", qRow(q));
		}
		case "zuoye.question.getQuestionList":
		case "zuoye.question.getQuestionListByUid": {
			int flag = num(r, "search_flag"), grade = num(r, "q_type_a"), subject = num(r, "q_type_b");
			int uid = method.endsWith("ByUid") ? (num(r, "uid") > 0 ? num(r, "uid") : need(r).id) : 0;
			List<Question> all = new ArrayList<Question>();
			for (Question q : questions.values()) {
				if (!hidden(q) && (uid == 0 || q.uid == uid) && (grade == 0 || q.grade == grade)
						&& (subject == 0 || q.subject == subject)
						&& (flag != 1 || answersOf(q.id, 0).isEmpty()) && (flag != 2 || q.accepted == 0)) {
					all.add(0, q);
				}
			}
			List<Object> rows = new ArrayList<Object>();
			for (Question q : page(all, x -> x.id, r, "last_q_id")) {
				rows.add(qRow(q));
			}
			return ok("question", list(rows));
		}
		case "zuoye.question.getQuestion": {
			Question q = questions.get(num(r, "q_id"));
			if (q == null || hidden(q)) {
				return ok("info", new ArrayList<Object>());
			}
			Map<String, Object> m = qRow(q);
			List<Object> rows = new ArrayList<Object>();
			int max = r.p.containsKey("answer_count") ? num(r, "answer_count") : Integer.MAX_VALUE;
			for (Answer a : answersOf(q.id, 0)) {
				if (rows.size() < max) {
					rows.add(aRow(a));
				}
			}
			List<Object> sup = new ArrayList<Object>();
			for (String[] s : q.supplements) {
				sup.add(obj("a_info", s[0], "a_pic", s[1], "a_create_time", s[2]));
			}
			m.put("q_answer_info", list(rows));
			m.put("q_supplement_info", sup);
			return ok("info", m);
		}
		case "zuoye.question.addSupplement": {
			Question q = question(num(r, "q_id"));
			if (q.uid != need(r).id) {
				throw new Fail(10004, "只能补充自己的问题");
			}
			String[] s = { str(r, "q_info"), store(r.file), time(now()) };
			if (s[0].isEmpty() && s[1].isEmpty()) {
				throw new Fail(10001, "请输入补充内容");
			}
			q.supplements.add(s);
			return ok("info", obj("a_info", s[0], "a_pic", s[1]));
		}
		case "zuoye.answer.addAnswer": {
			User u = need(r);
			Question q = question(num(r, "q_id"));
			Answer a = new Answer();
			a.qid = q.id;
			a.uid = u.id;
			a.info = str(r, "a_info");
			a.time = now();
			User owner = users.get(q.uid);
			if (r.p.containsKey("a_answer_id")) {
				Answer on = answers.get(num(r, "a_answer_id"));
				if (on == null || on.qid != q.id || on.parent != 0) {
					throw new Fail(10004, "回答不存在");
				}
				if (a.info.isEmpty()) {
					throw new Fail(10001, "请输入内容");
				}
				a.parent = on.id;
				a.pic = "";
				if (u.id != owner.id) {
					message(owner.id, false, 2, q.id, u.id, u.name + "评论了你问题下的回答：" + a.info);
				}
				if (u.id != on.uid && on.uid != owner.id) {
					message(on.uid, false, 1, q.id, u.id, u.name + "评论了你的回答：" + a.info);
				}
			} else {
				a.pic = store(r.file);
				if (a.info.isEmpty() && a.pic.isEmpty()) {
					throw new Fail(10001, "请输入回答或拍照");
				}
				u.score += answerScore;
				u.answerDays.add(Math.floorDiv(now() + 8 * 3600000L, 86400000L));
				if (u.id != owner.id) {
					message(owner.id, false, 2, q.id, u.id, u.name + "回答了你的问题");
				}
			}
			a.id = id();
			answers.put(a.id, a);
			return ok("info", aRow(a));
		}
		case "zuoye.answer.getDiscussList": {
			Answer on = answers.get(num(r, "a_id"));
			if (on == null) {
				throw new Fail(10004, "回答不存在");
			}
			int after = num(r, "last_discuss_id"), count = num(r, "page_count") > 0 ? num(r, "page_count") : 20;
			List<Object> rows = new ArrayList<Object>();
			for (Answer d : answersOf(on.qid, on.id)) {
				if (d.id > after && rows.size() < count) {
					rows.add(obj("discuss_id", d.id, "a_info", d.info, "a_create_time", time(d.time),
							"a_user_info", brief(users.get(d.uid))));
				}
			}
			return ok("discuss", list(rows));
		}
		case "zuoye.answer.getAnswerListByUid": {
			int uid = num(r, "uid") > 0 ? num(r, "uid") : need(r).id;
			List<Answer> mine = new ArrayList<Answer>();
			for (Answer a : answers.values()) {
				if (a.uid == uid && a.parent == 0) {
					mine.add(0, a);
				}
			}
			List<Object> rows = new ArrayList<Object>();
			for (Answer a : page(mine, x -> x.id, r, "last_a_id")) {
				Map<String, Object> m = aRow(a);
				Question q = questions.get(a.qid);
				if (!hidden(q)) {
					m.put("a_question_info", qRow(q));
				}
				rows.add(m);
			}
			return ok("answer", list(rows));
		}
		case "zuoye.answer.acceptAnswer": {
			User u = need(r);
			Question q = question(num(r, "q_id"));
			Answer a = answers.get(num(r, "a_id"));
			if (q.uid != u.id || a == null || a.qid != q.id || a.parent != 0) {
				throw new Fail(10004, "不能采纳这个回答");
			}
			if (q.accepted != 0) {
				throw new Fail(10005, "已经采纳过回答了");
			}
			if (a.uid == u.id) {
				throw new Fail(10006, "不能采纳自己的回答");
			}
			q.accepted = a.id;
			users.get(a.uid).score += acceptScore;
			message(a.uid, true, 1, q.id, u.id, "你的回答被采纳了，获得" + acceptScore + "问豆");
			return ok();
		}
		case "zuoye.answer.requestAcceptAnswer": {
			User u = need(r);
			Answer a = answers.get(num(r, "a_id"));
			if (a == null || a.uid != u.id || a.parent != 0) {
				throw new Fail(10004, "回答不存在");
			}
			Question q = question(a.qid);
			if (q.accepted != 0) {
				throw new Fail(10005, "已经采纳过回答了");
			}
			if (!a.requestAccept) {
				a.requestAccept = true;
				message(q.uid, true, 2, q.id, u.id, u.name + "邀请你采纳他的回答");
			}
			return ok();
		}
		case "zuoye.report.reportQuestion": {
			Question q = question(num(r, "qid"));
			int reason = num(r, "reason");
			if (reason < 1 || reason > 5) {
				throw new Fail(10001, "参数错误");
			}
			q.reports.put(r.user == null ? -q.reports.size() - 1 : r.user.id, "" + reason);
			return ok();
		}
		case "zuoye.rank.getTopList":
		case "zuoye.rank.top1":
		case "zuoye.rank.top2":
		case "zuoye.rank.top3": {
			int col = method.endsWith("top2") ? 2 : method.endsWith("top3") ? 3
					: method.endsWith("top1") || "1".equals(str(r, "type")) ? 1 : -1;
			if (col < 0) {
				throw new Fail(10001, "参数错误");
			}
			List<User> all = new ArrayList<User>(users.values());
			Map<Integer, Integer> value = new HashMap<Integer, Integer>();
			for (User u : all) {
				value.put(u.id, stats(u)[col]);
			}
			all.sort(Comparator.comparing((User u) -> -value.get(u.id)).thenComparing(u -> u.id));
			int from = "1".equals(str(r, "data_type")) ? 0 : num(r, "last_rank_id");
			int count = num(r, "page_count") > 0 ? num(r, "page_count") : 20;
			List<Object> rows = new ArrayList<Object>();
			for (int i = from; i < all.size() && rows.size() < count; i++) {
				int v = value.get(all.get(i).id);
				Map<String, Object> m = obj("user_info", brief(all.get(i)), "u_rank", i + 1);
				m.put(col == 1 ? "u_value" : col == 2 ? "u_accept_num" : "u_full_num", v);
				if (col == 1) {
					m.put("u_answer_num", v);
				}
				rows.add(m);
			}
			return ok("rank_list", list(rows));
		}
		case "zuoye.profile.getRelatedInfo": {
			User u = num(r, "uid") > 0 ? users.get(num(r, "uid")) : need(r);
			if (u == null) {
				throw new Fail(10004, "用户不存在");
			}
			int[] s = stats(u);
			int exp = s[0] + s[1] * 2 + s[2] * 10, level = 1;
			while (level < 5 && exp >= TITLE_EXP[level + 1]) {
				level++;
			}
			double progress = level == 5 ? 100
					: 100.0 * (exp - TITLE_EXP[level]) / (TITLE_EXP[level + 1] - TITLE_EXP[level]);
			Map<String, Object> m = brief(u);
			m.putAll(obj("u_ask_total", s[0], "u_answer_total", s[1], "u_accept_total", s[2], "u_full_num", s[3],
					"u_score", u.score, "u_title", TITLES[level], "u_title_num", level,
					"u_progress", String.format("%.1f%%", progress)));
			return ok("info", obj("user_info", m));
		}
		case "zuoye.profile.getDetailInfo":
			return ok("info", info(need(r)));
		case "zuoye.profile.saveName": {
			User u = need(r);
			String name = str(r, "u_name");
			if (name.isEmpty()) {
				throw new Fail(3001, "请输入昵称");
			}
			checkName(name, u);
			u.name = name;
			return ok();
		}
		case "zuoye.profile.saveSex":
			if (num(r, "u_sex") < 1 || num(r, "u_sex") > 2) {
				throw new Fail(10001, "请选择性别");
			}
			need(r).sex = num(r, "u_sex");
			return ok();
		case "zuoye.profile.saveGrade":
			if (num(r, "u_grade") < 1 || num(r, "u_grade") > 7) {
				throw new Fail(4001, "请选择年级");
			}
			need(r).grade = num(r, "u_grade");
			return ok();
		case "zuoye.profile.saveAddress": {
			User u = need(r);
			u.province = num(r, "u_province");
			u.city = num(r, "u_city");
			return ok();
		}
		case "zuoye.profile.saveLogo": {
			User u = need(r);
			if (r.file == null || r.file.length == 0) {
				throw new Fail(10001, "请选择头像");
			}
			u.logo = store(r.file);
			u.logoType = 1;
			return ok("logo", u.logo);
		}
		case "zuoye.common.shareToScore": {
			User u = need(r);
			u.score += shareScore;
			return ok("score", u.score);
		}
		case "zuoye.common.share": {
			Question q = questions.get(num(r, "q_id"));
			return q == null || hidden(q) ? "<html><body>问题不存在</body></html>"
					: "<html><head><meta charset=\"utf-8\"><title>问作业</title></head><body><p>" + html(q.info)
							+ "</p>" + (q.pic.isEmpty() ? "" : "<img src=\"" + q.pic + "\">") + "<p>"
							+ answersOf(q.id, 0).size() + "个回答</p></body></html>";
		}
		case "zuoye.score.getScoreItemList": {
			List<Object> rows = new ArrayList<Object>();
			for (Item it : items.values()) {
				rows.add(obj("itemid", it.id, "name", it.name, "item_desc", it.desc, "image_url",
						RES + "/mall/" + it.id + ".jpg", "type", it.type, "max_count", it.maxCount,
						"user_get_count", r.user == null ? 0 : countOrders(it.id, r.user.id), "old_use_score",
						it.oldScore, "cur_use_score", it.curScore, "end_time", it.endTime, "buy_once_flag",
						it.buyOnce, "noti_flag", it.noti));
			}
			return ok("item_list", rows);
		}
		case "zuoye.score.scoreToItem": {
			User u = need(r);
			Item it = items.get(num(r, "itemid"));
			if (it == null) {
				throw new Fail(10004, "奖品不存在");
			}
			if (num(r, "use_score") != it.curScore) {
				throw new Fail(10005, "奖品价格已变化");
			}
			if (it.endTime != 0 && now() / 1000 > it.endTime) {
				throw new Fail(10006, "兑换已结束");
			}
			if (it.maxCount > 0 && countOrders(it.id, 0) >= it.maxCount) {
				throw new Fail(10007, "奖品已兑完");
			}
			if (it.buyOnce == 1 && countOrders(it.id, u.id) > 0) {
				throw new Fail(10008, "每人只能兑换一次");
			}
			if (u.score < it.curScore) {
				throw new Fail(10009, "问豆不足");
			}
			u.score -= it.curScore;
			Order o = new Order();
			o.id = id();
			o.uid = u.id;
			o.itemid = it.id;
			o.useScore = it.curScore;
			o.time = now();
			orders.put(o.id, o);
			message(u.id, true, 3, 0, 0, "你用" + it.curScore + "问豆兑换了" + it.name);
			return ok("order_id", o.id);
		}
		case "zuoye.score.setOrderStatus": {
			Order o = order(r);
			if (num(r, "order_status") != 1 || status(o) != 0) {
				throw new Fail(10005, "订单状态不能修改");
			}
			if (str(r, "user_telphone").isEmpty()) {
				throw new Fail(10001, "请填写联系电话");
			}
			o.phone = str(r, "user_telphone");
			o.name = str(r, "user_name");
			o.addr = str(r, "user_addr");
			o.status = 1;
			return ok();
		}
		case "zuoye.score.getUserItemList": {
			User u = need(r);
			List<Object> rows = new ArrayList<Object>();
			for (Order o : orders.values()) {
				if (o.uid == u.id) {
					Item it = items.get(o.itemid);
					rows.add(0, obj("order_id", o.id, "itemid", it.id, "name", it.name, "image_url",
							RES + "/mall/" + it.id + ".jpg", "type", it.type, "logtime", time(o.time),
							"order_status", status(o), "order_status_desc", ORDER_STATES[status(o)],
							"user_name", o.name, "user_telphone", o.phone, "user_addr", o.addr,
							"use_score", o.useScore, "exchange_left_day", status(o) == 0 ? daysLeft(o) : 0));
				}
			}
			return ok("item_list", rows);
		}
		case "zuoye.score.cancelOrder": {
			Order o = order(r);
			if (status(o) != 0) {
				throw new Fail(10005, "订单不能取消");
			}
			orders.remove(o.id);
			users.get(o.uid).score += o.useScore;
			return ok();
		}
		default:
			throw new Fail(10001, "未知方法 " + method);
		}
	}

	static void checkName(String name, User self) {
		if (name.contains("老师") || name.toLowerCase().contains("teacher")) {
			throw new Fail(5001, "非法昵称，请不要使用老师等字样");
		}
		User other = byName(name);
		if (other != null && other != self) {
			throw new Fail(10001, "当前昵称不可用");
		}
	}

	static void login(User u, Req r) {
		r.cookie = UUID.randomUUID().toString().replace("-", "");
		sessions.put(r.cookie, u.id);
	}

	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	static String titleRules() {
		StringBuilder b = new StringBuilder();
		for (int i = 1; i < TITLES.length; i++) {
			b.append("<li>").append(TITLES[i]).append("：经验").append(TITLE_EXP[i]).append("</li>");
		}
		return b.append("<li>经验 = 提问数 + 回答数×2 + 被采纳数×10</li>").toString();
	}

	static int countOrders(int itemid, int uid) {
		int n = 0;
		for (Order o : orders.values()) {
			if (o.itemid == itemid && (uid == 0 || o.uid == uid)) {
				n++;
			}
		}
		return n;
	}

	static Order order(Req r) {
		Order o = orders.get(num(r, "order_id"));
		if (o == null || o.uid != need(r).id) {
			throw new Fail(10004, "订单不存在");
		}
		return o;
	}

	static int daysLeft(Order o) {
		return (int) Math.max(0, orderDays - (now() - o.time) / 86400000L);
	}

	/** Status 0 waits for the contact form until it expires (4). */
	static int status(Order o) {
		return o.status == 0 && daysLeft(o) == 0 ? 4 : o.status;
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;");
	}

	// ---- pages and pictures (requests without `method`) ----
	static Object page(String path, Req r) throws Exception {
		if (files.containsKey(path)) {
			return files.get(path);
		}
		if (path.startsWith("/upload/") && path.contains(".jpg_")) {
			return files.get(path.substring(0, path.indexOf(".jpg_") + 4));
		}
		if (path.startsWith("/style/images/loading")) {
			return picture(0x3eb370, 480, 800);
		}
		if (path.startsWith("/style/images/app_avt/")) {
			return picture(0x9e9e9e, 120, 120);
		}
		if (path.matches("/mall/\\d+\\.jpg")) {
			return picture(0x2060c0 + Integer.parseInt(path.replaceAll("\\D", "")) * 0x1f3d, 200, 200);
		}
		if (path.startsWith("/activity/mlottery")) {
			return "<html><head><meta charset=\"utf-8\"><title>活动中心</title></head><body><h3>幸运抽奖</h3>"
					+ (!lotteryOpen ? "<p>活动未开始</p>" : r.user == null ? "<p>请先登录</p>"
							: "<p>" + html(r.user.name) + "，你有" + r.user.score + "问豆，每次抽奖消耗10问豆。</p>")
					+ "</body></html>";
		}
		if (path.equals("/app/d")) {
			return "<html><head><meta charset=\"utf-8\"><title>问作业</title></head><body>下载问作业</body></html>";
		}
		return null;
	}

	static byte[] picture(int rgb, int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, rgb & 0xffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}
}
