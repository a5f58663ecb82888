// Stands in for the hospital's web API (which can't be reached here): an in-memory HTTP server over seed.json.
package com.zalveno.zz16yy.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalveno.zz16yy.common.util.Encrpt;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HospitalServer {
	private static final String OK = "10000";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final JsonObject seed;
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final Map<String, Tok> tokens = new HashMap<String, Tok>();
	private final List<JsonObject> questions = new ArrayList<JsonObject>();
	private final List<JsonObject> news = new ArrayList<JsonObject>();
	private final List<JsonObject> doctors = new ArrayList<JsonObject>();
	private final List<JsonObject> symptoms = new ArrayList<JsonObject>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private int uploads;
	private boolean refuseRefresh;
	private final Map<String, String> nextReplies = new HashMap<String, String>();

	private static class Tok {
		JsonObject user;
		long until;
	}

	public static HospitalServer start(int port) throws IOException {
		return new HospitalServer(port);
	}

	public static void main(String[] args) throws IOException {
		HospitalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("hospital server stand-in on " + s.url());
	}

	private HospitalServer(int port) throws IOException {
		InputStream in = HospitalServer.class.getResourceAsStream("/seed.json");
		seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		in.close();
		for (JsonElement e : seed.getAsJsonArray("users")) {
			users.put(s(e, "userName"), e.getAsJsonObject().deepCopy());
		}
		generate();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(pool);
		server.createContext("/", ex -> {
			try {
				serve(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Every token issued so far is past its expiry from now on (a refresh still renews it). */
	public synchronized void expireTokens() {
		for (Tok t : tokens.values()) {
			t.until = 0;
		}
	}

	/** The next /v2/token/refresh is refused, as for a revoked token. */
	public synchronized void refuseNextRefresh() {
		refuseRefresh = true;
	}

	/** The next request to path gets this reply as it stands, as a server might send it (a test's call). */
	public synchronized void replyNext(String path, String reply) {
		nextReplies.put(path, reply);
	}

	// ---- seed expansion: repetitive items come from a few templates ----
	private void generate() {
		JsonObject n = seed.getAsJsonObject("news");
		JsonArray titles = n.getAsJsonArray("titles");
		for (int i = 1; i <= n.get("count").getAsInt(); i++) {
			String t = titles.get((i - 1) % titles.size()).getAsString();
			JsonObject o = obj("nid", "" + i, "title", t + "（第" + i + "期）", "time", time(2024, 1, i * 24), "img", i % 2 == 1 ? "news" + i : "");
			o.addProperty("body", "<p>" + String.format(n.get("body").getAsString(), t) + "</p>#IMG0#<p>第" + i + "期完。</p>");
			news.add(o);
		}
		int k = 0;
		for (JsonElement e : seed.getAsJsonArray("doctors")) {
			String[] d = e.getAsString().split("\\|");
			doctors.add(obj("doctorName", d[0], "title", d[1], "department", d[2], "avatar", "doc" + (++k),
					"introduction", d[2] + d[1] + "，从事临床工作二十余年，擅长" + d[3] + "。"));
		}
		JsonObject q = seed.getAsJsonObject("questions");
		JsonArray items = q.getAsJsonArray("items"), askers = q.getAsJsonArray("askers"), replies = q.getAsJsonArray("replies");
		for (int i = 1; i <= q.get("count").getAsInt(); i++) {
			JsonArray it = items.get((i - 1) % items.size()).getAsJsonArray(), who = askers.get(i % askers.size()).getAsJsonArray();
			JsonObject o = obj("title", it.get(0).getAsString() + "（" + i + "）", "detail", it.get(1).getAsString(), "time", time(2024, 5, i * 5),
					"uid", who.get(0).getAsString(), "name", who.get(1).getAsString(), "avatar", "user" + who.get(0).getAsString());
			o.addProperty("id", i);
			JsonArray r = new JsonArray();
			for (int j = 0; j < i % 4; j++) {
				JsonObject doc = doctors.get((i + j) % doctors.size());
				r.add(obj("name", s(doc, "doctorName"), "time", time(2024, 5, i * 5 + j + 1), "detail", replies.get(j % replies.size()).getAsString(), "avatar", s(doc, "avatar")));
			}
			o.add("reply", r);
			questions.add(o);
		}
		int id = 100;
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("symptoms").entrySet()) {
			for (String name : e.getValue().getAsString().split(",")) {
				String[] g = name.split("/");
				symptoms.add(obj("id", "" + (++id), "name", g[0], "bodypart", e.getKey(), "gender", g.length > 1 ? g[1] : "0",
						"descr", g[0] + "：可见于多种疾病，症状持续请及时就诊。"));
			}
		}
	}

	// ---- request handling ----
	private void serve(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		String path = ex.getRequestURI().getPath();
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = host != null ? "http://" + host : url();
		if (path.startsWith("/img/")) {
			send(ex, 200, "image/png", image(path.substring(5)));
			return;
		}
		if (path.equals("/hostest/app/update.jsp")) {
			byte[] apk = new byte[8192];
			System.arraycopy("PK".getBytes(StandardCharsets.UTF_8), 0, apk, 0, 2);
			send(ex, 200, "application/vnd.android.package-archive", apk);
			return;
		}
		if (path.equals("/pu/examples/upload.php")) {
			String name;
			synchronized (this) {
				name = "upload" + (++uploads) + ".png";
				images.put(name, filePart(ex.getRequestHeaders().getFirst("Content-Type"), body));
			}
			send(ex, 200, "text/plain;charset=utf-8", (base + "/img/" + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		Object reply;
		String given;
		synchronized (this) {
			given = nextReplies.remove(path);
			reply = given != null ? null : route(path, p, base);
		}
		if (given != null) {
			send(ex, 200, "application/json;charset=utf-8", given.getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (reply == null) {
			send(ex, 404, "application/json;charset=utf-8", GSON.toJson(err("10404", "无此接口：" + path)).getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object route(String path, Map<String, String> p, String base) {
		switch (path) {
		case "/hostest/app/1013/update.txt":
			return seed.get("version");
		case "/v2/user/login":
			return login(p, base);
		case "/v2/user/register":
			return register(p, base);
		case "/v2/token/refresh":
			return refresh(p);
		case "/v2/token/revoke":
			return tokens.remove(String.valueOf(p.get("token"))) != null ? err(OK, "已退出登录") : err("10003", "token无效");
		case "/v2/quest/list":
			return questList(null, p.get("sinceId"), p.get("maxId"), base);
		case "/v2/quest/detail": {
			JsonObject q = question(p.get("id"));
			return q == null ? err("10004", "问题不存在") : detail(q, base);
		}
		case "/v2/dept/list": {
			JsonArray a = new JsonArray();
			int i = 0;
			for (JsonElement e : seed.getAsJsonArray("departments")) {
				a.add(obj("id", "" + (++i), "name", e.getAsJsonArray().get(0).getAsString(), "summary", e.getAsJsonArray().get(1).getAsString()));
			}
			return a;
		}
		case "/v2/dept/detail": {
			int i = num(p.get("id"), 0) - 1;
			JsonArray d = seed.getAsJsonArray("departments");
			if (i < 0 || i >= d.size()) {
				return err("10004", "科室不存在");
			}
			JsonArray e = d.get(i).getAsJsonArray();
			return content(e.get(0).getAsString(), "2024-01-01", "<p>" + e.get(1).getAsString() + "</p>#IMG0#<p>" + e.get(2).getAsString() + "</p>",
					img(base, "dept" + (i + 1)));
		}
		case "/v2/news/list": {
			JsonArray a = new JsonArray();
			int since = num(p.get("sinceId"), 0), max = num(p.get("maxId"), Integer.MAX_VALUE);
			for (int i = news.size() - 1; i >= 0 && a.size() < 25; i--) {
				JsonObject n = news.get(i);
				int nid = num(s(n, "nid"), 0);
				if (nid > since && nid < max) {
					a.add(obj("nid", s(n, "nid"), "title", s(n, "title"), "time", s(n, "time"), "img", s(n, "img").isEmpty() ? "" : img(base, s(n, "img"))));
				}
			}
			return a;
		}
		case "/v2/news/detail":
			for (JsonObject n : news) {
				if (s(n, "nid").equals(p.get("nid"))) {
					return content(s(n, "title"), s(n, "time"), s(n, "body"), img(base, "news" + s(n, "nid")));
				}
			}
			return err("10004", "新闻不存在");
		case "/v2/expert/list":
			return doctorList(null, null, base);
		case "/v2/res/list": {
			JsonArray a = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("departments")) {
				a.add(obj("name", e.getAsJsonArray().get(0).getAsString()));
			}
			return a;
		}
		case "/v2/hospital/1010/res/expert":
			return doctorList(String.valueOf(p.get("sid")), null, base);
		case "/v2/triage/symptom": {
			JsonArray a = new JsonArray();
			for (JsonObject o : symptoms) {
				if (s(o, "bodypart").equals(p.get("bodypart")) && (s(o, "gender").equals("0") || s(o, "gender").equals(p.get("gender")))
						&& num(s(o, "id"), 0) > num(p.get("maxId"), 0) && a.size() < 30) {
					a.add(obj("id", s(o, "id"), "name", s(o, "name"), "descr", s(o, "descr")));
				}
			}
			JsonObject r = new JsonObject();
			r.add("symptoms", a);
			return r;
		}
		case "/v2/triage/ill": {
			String part = null;
			for (JsonObject o : symptoms) {
				if (s(o, "id").equals(p.get("symptoms"))) {
					part = s(o, "bodypart");
				}
			}
			JsonArray a = new JsonArray();
			int i = 0;
			for (JsonElement e : seed.getAsJsonArray("ills")) {
				JsonArray l = e.getAsJsonArray();
				i++;
				if (l.get(1).getAsString().equals(part) && i > num(p.get("maxId"), 0) && a.size() < 30) {
					a.add(obj("id", "" + i, "name", l.get(0).getAsString(), "bodypart", part, "department", l.get(2).getAsString(), "descr", l.get(3).getAsString()));
				}
			}
			JsonObject r = new JsonObject();
			r.add("ills", a);
			return r;
		}
		case "/v2/examination/query": {
			JsonObject pt = patient(p.get("sfzh"));
			return pt != null && s(pt, "name").equals(p.get("name")) ? checkList(pt) : new JsonArray();
		}
		case "/v2/examination/show":
			for (JsonElement pe : seed.getAsJsonArray("patients")) {
				for (JsonElement c : pe.getAsJsonObject().getAsJsonArray("checkups")) {
					if (s(c, "tjbh").equals(p.get("tjbh"))) {
						return checkDetail(pe.getAsJsonObject(), c.getAsJsonObject());
					}
				}
			}
			return err("10004", "体检记录不存在");
		case "/androidapi/medic_prices.jsp":
		case "/androidapi/medic_detail.jsp":
			return medicines(p, path.endsWith("detail.jsp"));
		case "/androidapi/jqm/ServiceTypeQuery.jsp":
			return services(p);
		case "/hostest/api/recordapi/record.jsp":
		case "/hostest/api/recordapi/chart.jsp":
			return records(p, path.endsWith("chart.jsp"), base);
		default:
			return protectedRoute(path, p, base);
		}
	}

	/** Paths that need a live token. */
	private Object protectedRoute(String path, Map<String, String> p, String base) {
		if (path.equals("/v2/quest/my") && "myQuest".equals(p.get("act"))) {
			return questList(p.get("uid"), null, p.get("since_id"), base);
		}
		JsonObject u = auth(p);
		switch (path) {
		case "/v2/user/avatar":
		case "/v2/quest/add":
		case "/v2/quest/reply":
		case "/v2/quest/my":
		case "/v2/hospital/1010/res/register":
		case "/v2/res/my":
		case "/v2/hospital/1010/expert/my":
		case "/v2/hospital/1010/mz/my":
		case "/v2/report/list":
		case "/v2/report/exam":
		case "/v2/examination/query_by_card":
			if (u == null) {
				JsonObject e = err("10002", "登录已过期，请重新登录");
				if (path.endsWith("/res/register")) {
					e.add("result", obj("resultCode", "-1", "resultMsg", "登录已过期，请重新登录"));
				}
				return e;
			}
			break;
		default:
			return null;
		}
		JsonObject pt = patient(s(u, "idCard"));
		switch (path) {
		case "/v2/user/avatar": {
			u.addProperty("avatar", p.get("avatar"));
			JsonObject r = err(OK, "头像已更新");
			r.addProperty("avatar", img(base, p.get("avatar")));
			return r;
		}
		case "/v2/quest/add": {
			if (blank(p.get("title")) || blank(p.get("content"))) {
				return err("10031", "标题和内容不能为空");
			}
			JsonObject q = obj("title", p.get("title"), "detail", p.get("content"), "time", now(), "uid", s(u, "uid"), "name", s(u, "nickName"), "avatar", s(u, "avatar"));
			q.addProperty("id", questions.get(questions.size() - 1).get("id").getAsInt() + 1);
			q.add("reply", new JsonArray());
			questions.add(q);
			return err(OK, "提问成功");
		}
		case "/v2/quest/reply": {
			JsonObject q = question(p.get("id"));
			if (q == null) {
				return err("10004", "问题不存在");
			}
			if (blank(p.get("content"))) {
				return err("10031", "回复内容不能为空");
			}
			q.getAsJsonArray("reply").add(obj("name", s(u, "nickName"), "time", now(), "detail", p.get("content"), "avatar", s(u, "avatar")));
			return detail(q, base);
		}
		case "/v2/quest/my":
			return questList(s(u, "uid"), null, null, base);
		case "/v2/hospital/1010/res/register": {
			for (JsonElement e : list(pt, "reservations")) {
				JsonObject r = e.getAsJsonObject();
				if (s(r, "SN").equals(p.get("SN"))) {
					if (!"0".equals(s(r, "IsQuit"))) {
						return delReg("1", "该预约已取消");
					}
					r.addProperty("IsQuit", "1");
					r.addProperty("QuitTime", now());
					return delReg("0", "取消预约成功");
				}
			}
			return delReg("2", "未找到该预约");
		}
		case "/v2/res/my": {
			JsonArray a = new JsonArray();
			for (JsonElement e : list(patient(p.containsKey("idCard") ? p.get("idCard") : s(u, "idCard")), "reservations")) {
				JsonObject r = e.getAsJsonObject().deepCopy();
				JsonArray d = doctorList(null, s(r, "doctorName"), base);
				r.addProperty("avatar", d.size() > 0 ? s(d.get(0), "avatar") : "");
				a.add(r);
			}
			return a;
		}
		case "/v2/hospital/1010/expert/my": {
			JsonArray a = new JsonArray();
			for (JsonElement e : list(pt, "doctors")) {
				a.addAll(doctorList(null, e.getAsString(), base));
			}
			return a;
		}
		case "/v2/hospital/1010/mz/my":
			return list(pt, "medications");
		case "/v2/report/list":
		case "/v2/report/exam": {
			JsonArray a = new JsonArray();
			for (JsonElement e : list(pt, path.endsWith("list") ? "lab" : "exam")) {
				JsonObject r = e.getAsJsonObject().deepCopy();
				JsonArray c = new JsonArray();
				for (JsonElement row : r.getAsJsonArray("content")) {
					JsonArray v = row.getAsJsonArray();
					c.add(obj("name", v.get(0).getAsString(), "jc", v.get(1).getAsString(), "result", v.get(2).getAsString(), "unit", v.get(3).getAsString(), "bz", v.get(4).getAsString()));
				}
				r.add("content", c);
				a.add(r);
			}
			return a;
		}
		default: // query_by_card
			return checkList(patient(p.get("idCard")));
		}
	}

	// ---- users and tokens ----
	private JsonObject login(Map<String, String> p, String base) {
		JsonObject u = users.get(String.valueOf(p.get("userName")));
		if (u == null) {
			return err("10011", "用户不存在");
		}
		if (!s(u, "password").equals(p.get("password"))) {
			return err("10012", "密码错误");
		}
		JsonObject r = err(OK, "登录成功");
		r.addProperty("token", issue(u));
		r.addProperty("expiresIn", "7200");
		for (String k : new String[] {"uid", "nickName", "city", "birthDayStr"}) {
			r.addProperty(k, s(u, k));
		}
		r.addProperty("avatar", s(u, "avatar").isEmpty() ? "" : img(base, s(u, "avatar")));
		JsonObject rec = new JsonObject();
		for (String k : new String[] {"userName", "password", "nickName", "idCard", "phone", "gender", "yb"}) {
			rec.addProperty(k, s(u, k));
		}
		r.add("recJson", rec);
		return r;
	}

	private JsonObject register(Map<String, String> p, String base) {
		String name = String.valueOf(p.get("userName")), card = String.valueOf(p.get("idCard"));
		if (users.containsKey(name)) {
			return err("10021", "用户名已存在");
		}
		if (blank(p.get("password")) || !p.get("password").equals(p.get("rePassword"))) {
			return err("10022", "两次输入的密码不一致");
		}
		String sign = "hosdata.api.login.clinic-portal.example/login" + name + p.get("password") + p.get("nickName") + p.get("phone") + card + "1013";
		if (!md5(sign).equalsIgnoreCase(String.valueOf(p.get("md5")))) {
			return err("10023", "签名校验失败");
		}
		boolean full = card.length() == 18;
		JsonObject u = obj("uid", "" + (2000 + users.size()), "userName", name, "password", p.get("password"), "nickName", p.get("nickName"), "idCard", card,
				"phone", p.get("phone"), "gender", full && (card.charAt(16) - '0') % 2 == 0 ? "1" : "0", "yb", "", "city", "",
				"birthDayStr", full ? card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14) : "", "avatar", "");
		users.put(name, u);
		JsonObject r = login(p, base);
		r.addProperty("desc", "注册成功");
		return r;
	}

	private Object refresh(Map<String, String> p) {
		Tok t = tokens.get(String.valueOf(p.get("token")));
		if (t == null || refuseRefresh) {
			refuseRefresh = false;
			return err("10003", "token无效，请重新登录");
		}
		tokens.remove(p.get("token"));
		return obj("code", OK, "token", issue(t.user), "expiresIn", "7200");
	}

	private String issue(JsonObject u) {
		Tok t = new Tok();
		t.user = u;
		t.until = System.currentTimeMillis() + 7200 * 1000L;
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, t);
		return token;
	}

	private JsonObject auth(Map<String, String> p) {
		Tok t = tokens.get(String.valueOf(p.get("token")));
		return t == null || t.until < System.currentTimeMillis() ? null : t.user;
	}

	// ---- questions ----
	private JsonObject question(String id) {
		for (JsonObject q : questions) {
			if (q.get("id").getAsString().equals(id)) {
				return q;
			}
		}
		return null;
	}

	/** Newest first, 20 a page: ids above sinceId and below maxId, of one asker when uid is given. */
	private JsonArray questList(String uid, String sinceId, String maxId, String base) {
		JsonArray a = new JsonArray();
		int since = num(sinceId, 0), max = num(maxId, Integer.MAX_VALUE);
		for (int i = questions.size() - 1; i >= 0 && a.size() < 20; i--) {
			JsonObject q = questions.get(i);
			int id = q.get("id").getAsInt();
			if (id > since && id < max && (uid == null || s(q, "uid").equals(uid))) {
				JsonObject o = obj("id", "" + id, "name", s(q, "name"), "time", s(q, "time"), "title", s(q, "title"), "detail", s(q, "detail"), "avatar", img(base, s(q, "avatar")));
				a.add(o);
			}
		}
		return a;
	}

	private JsonObject detail(JsonObject q, String base) {
		JsonObject r = obj("code", OK, "desc", "", "id", q.get("id").getAsString(), "name", s(q, "name"), "time", s(q, "time"), "title", s(q, "title"),
				"detail", s(q, "detail"), "avatar", img(base, s(q, "avatar")));
		JsonArray a = new JsonArray();
		for (JsonElement e : q.getAsJsonArray("reply")) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("avatar", img(base, s(o, "avatar")));
			a.add(o);
		}
		r.add("reply", a);
		return r;
	}

	// ---- doctors, patients ----
	private JsonArray doctorList(String department, String name, String base) {
		JsonArray a = new JsonArray();
		for (JsonObject d : doctors) {
			if ((department == null || department.equals(s(d, "department"))) && (name == null || name.equals(s(d, "doctorName")))) {
				JsonObject o = d.deepCopy();
				o.addProperty("avatar", img(base, s(d, "avatar")));
				a.add(o);
			}
		}
		return a;
	}

	private JsonObject patient(String idCard) {
		for (JsonElement e : seed.getAsJsonArray("patients")) {
			if (s(e, "idCard").equalsIgnoreCase(String.valueOf(idCard))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray list(JsonObject patient, String key) {
		return patient == null ? new JsonArray() : patient.getAsJsonArray(key);
	}

	private static JsonArray checkList(JsonObject pt) {
		JsonArray a = new JsonArray();
		for (JsonElement c : list(pt, "checkups")) {
			a.add(obj("title", s(c, "title"), "time", s(c, "time"), "tjbh", s(c, "tjbh")));
		}
		return a;
	}

	private static JsonObject checkDetail(JsonObject pt, JsonObject c) {
		JsonObject r = obj("name", s(pt, "name"), "idCard", s(pt, "idCard"), "time", s(c, "time"), "tjbh", s(c, "tjbh"), "dwmc", s(c, "dwmc"), "dwhb", s(c, "dwhb"), "zs", s(c, "zs"));
		JsonArray lists = new JsonArray();
		String[] keys = {"zxmmc", "jg", "xmdw", "ckfw", "ycts", "sfyc"};
		for (JsonElement g : c.getAsJsonArray("lists")) {
			JsonArray items = new JsonArray();
			for (JsonElement row : g.getAsJsonObject().getAsJsonArray("list")) {
				JsonObject it = new JsonObject();
				for (int i = 0; i < keys.length; i++) {
					it.addProperty(keys[i], row.getAsJsonArray().get(i).getAsString());
				}
				items.add(it);
			}
			JsonObject o = obj("daxmmc", s(g, "daxmmc"));
			o.add("list", items);
			lists.add(o);
		}
		r.add("lists", lists);
		return r;
	}

	private static JsonObject delReg(String code, String msg) {
		JsonObject r = new JsonObject();
		r.add("result", obj("resultCode", code, "resultMsg", msg));
		return r;
	}

	// ---- prices and records ----
	private Object medicines(Map<String, String> p, boolean detail) {
		JsonArray a = new JsonArray();
		String[] keys = {"tid", "zwtym", "cpm", "ywtym", "gg", "bzjx_desc", "zglsj", "scs_desc"};
		int id = 0;
		for (JsonElement e : seed.getAsJsonArray("medicines")) {
			JsonArray row = e.getAsJsonArray();
			JsonObject m = obj("id", "" + (++id));
			for (int i = 0; i < keys.length; i++) {
				m.addProperty(keys[i], row.get(i).getAsString());
			}
			double price = Double.parseDouble(s(m, "zglsj"));
			m.addProperty("cpmbm", "CP" + (10000 + id));
			m.addProperty("spm", s(m, "cpm"));
			m.addProperty("jx_desc", s(m, "bzjx_desc"));
			m.addProperty("cfy_desc", id % 2 == 1 ? "处方药" : "非处方药");
			m.addProperty("bzcz_desc", "铝塑包装");
			m.addProperty("zbj", String.format("%.2f", price * 0.85));
			m.addProperty("zblsj", String.format("%.2f", price * 0.95));
			m.addProperty("yppzwh", (s(m, "tid").startsWith("2") ? "国药准字Z" : "国药准字H") + (20000000 + id * 137));
			m.addProperty("gys_desc", "国药控股股份有限公司");
			if (detail) {
				if (s(m, "id").equals(p.get("id"))) {
					return m;
				}
			} else if (match(s(m, "tid"), p.get("mtid"), p.get("mtids")) && (blank(p.get("cpm")) || s(m, "cpm").contains(p.get("cpm")) || s(m, "zwtym").contains(p.get("cpm")))) {
				a.add(m);
			}
		}
		return detail ? new JsonObject() : a;
	}

	private Object services(Map<String, String> p) {
		JsonArray a = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("services")) {
			JsonArray r = e.getAsJsonArray();
			if ("detail".equals(p.get("act"))) {
				if (r.get(1).getAsString().equals(p.get("Code"))) {
					String[] keys = {"Code", "ServiceName", "Until", "Price", "ServiceBody", "ServiceContent", "Note"};
					JsonObject d = new JsonObject();
					for (int i = 0; i < keys.length; i++) {
						d.addProperty(keys[i], r.get(i + 1).getAsString());
					}
					a.add(d);
				}
			} else if (match(r.get(0).getAsString(), p.get("mtid"), p.get("mtids")) && (blank(p.get("ServiceName")) || r.get(2).getAsString().contains(p.get("ServiceName")))) {
				a.add(obj("code", r.get(1).getAsString(), "serviceName", r.get(2).getAsString(), "until", r.get(3).getAsString(), "price", r.get(4).getAsString()));
			}
		}
		return a;
	}

	/** A category id matches the given sub-ids (comma separated) when there are any, else the top id; "-1" or none matches all. */
	private static boolean match(String cat, String mtid, String mtids) {
		if (!blank(mtids)) {
			for (String m : mtids.split(",")) {
				if (m.trim().equals(cat)) {
					return true;
				}
			}
			return false;
		}
		return blank(mtid) || "-1".equals(mtid) || cat.startsWith(mtid);
	}

	private Object records(Map<String, String> p, boolean chart, String base) {
		JsonArray a = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray(chart ? "charts" : "records")) {
			JsonObject r = e.getAsJsonObject();
			if (!chart && "detail".equals(p.get("act"))) {
				if (!s(r, "id").equals(p.get("id"))) {
					continue;
				}
				for (JsonElement row : r.getAsJsonArray("rows")) {
					JsonArray v = row.getAsJsonArray();
					JsonObject f = obj("name", v.get(0).getAsString(), "value", v.get(1).getAsString());
					if (v.size() > 2) {
						JsonArray inner = new JsonArray();
						for (String opt : v.get(2).getAsString().split(",")) {
							inner.add(obj("id", opt.split(":")[0], "name", opt.split(":")[1]));
						}
						f.add("innerName", inner);
					}
					a.add(f);
				}
			} else {
				a.add(obj("id", s(r, "id"), "title", s(r, "title"), "name", s(r, "name"), "time", s(r, "time"), "href", chart ? img(base, "chart" + s(r, "id")) : ""));
			}
		}
		return a;
	}

	private static JsonObject content(String title, String time, String body, String img) {
		JsonObject c = obj("title", title, "time", time, "body", body);
		JsonArray imgs = new JsonArray();
		imgs.add(obj("ref", "#IMG0#", "src", img));
		c.add("imgs", imgs);
		return c;
	}

	// ---- images ----
	private static String img(String base, String name) {
		return name == null || name.isEmpty() || name.startsWith("http") ? String.valueOf(name == null ? "" : name) : base + "/img/" + name + ".png";
	}

	private synchronized byte[] image(String name) throws IOException {
		byte[] b = images.get(name);
		if (b == null) {
			BufferedImage bi = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
			for (int y = 0; y < 48; y++) {
				for (int x = 0; x < 48; x++) {
					bi.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(bi, "png", out);
			b = out.toByteArray();
			images.put(name, b);
		}
		return b;
	}

	/** The bytes of the first file part of a multipart body (the whole body when it is not multipart). */
	private static byte[] filePart(String type, byte[] body) {
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return body;
		}
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
		int part = text.indexOf("filename=");
		int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
		if (start < 0) {
			return body;
		}
		start += 4;
		int end = text.indexOf("\r\n" + boundary, start);
		return text.substring(start, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1);
	}

	// ---- helpers ----
	private static Map<String, String> params(String raw) {
		Map<String, String> p = new HashMap<String, String>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
				}
			}
		}
		String json = p.get("json");
		String plain = json == null ? null : Encrpt.decryptStr(json);
		if (plain != null) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(plain).getAsJsonObject().entrySet()) {
				p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
			}
		}
		return p;
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.addProperty(kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JsonObject err(String code, String desc) {
		return obj("code", code, "desc", desc);
	}

	private static String s(JsonElement o, String key) {
		JsonElement e = o.getAsJsonObject().get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static int num(String s, int def) {
		try {
			return (int) Double.parseDouble(s);
		} catch (Exception e) {
			return def;
		}
	}

	private static String time(int year, int month, int hours) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1, 8, 0);
		c.add(Calendar.HOUR_OF_DAY, hours);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
