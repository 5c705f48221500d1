package com.ralrinex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's own server (the hosts www.chatclient.example, openapi.chatclient.example
 * and www.voicecall.example), which cannot be had. It listens on 127.0.0.1 and answers the paths
 * /android/<name>.html of the request classes with {"ret","msg","data"}: accounts (SMS codes,
 * register and password reset, phone and QQ login, each login a new session that the other
 * requests must carry as Suid/Skey), my info, VIP services and the show-number flag per account,
 * the charge (always unpaid: see paid), and the catalogue of its data file (stubs/server/
 * app-data.json: suites, service texts, activities, task apps, share content, wall config,
 * notice, update info, web pages). Suggestions, uploaded contacts and app reports are stored and
 * counted. A call made by calltoken is followed by callstatus: ringing, connected, ended.
 * "{server}" in the data becomes the address the request came to; /files/<name> serves the files
 * beside the data file. ret 1 is a refusal, 2 a missing parameter, 3 a bad session.
 */
public class AppServer {

	static final class Account {
		String uid, phone, password, openid, skey, nick, header, email = "";
		int shuobi, gamecoin;
		String isnew = "1", showNum = "1";
		/** Service type ("1" quxian, "2" gaofeng, "3" taocan) to its end, in milliseconds. */
		final Map<String, Long> services = new HashMap<String, Long>();
		final List<String[]> contacts = new ArrayList<String[]>();
		/** Disid to the AppAction values reported for it. */
		final Map<String, Set<String>> reports = new HashMap<String, Set<String>>();
	}

	private final JsonObject data;
	private final File files;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<String[]> suggestions = new ArrayList<String[]>();
	private HttpServer http;
	private int calls;
	/** A call made by calltoken: its account, status, length in seconds and when it connected. */
	static final class Call {
		String uid, status = "waiting";
		long seconds, connectedAt;
	}

	private final Map<String, Call> callsById = new HashMap<String, Call>();
	/**
	 * How long a connected call lasts before the callee hangs up, in seconds, unless the token
	 * request names it (Seconds); 0: until the app hangs up.
	 */
	public volatile int callSeconds;

	public AppServer() throws IOException {
		this(new File("stubs/server/app-data.json"));
	}

	public AppServer(File dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		files = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
	}

	/** Starts on 127.0.0.1 (port 0: a free one) and returns the base URL, such as http://127.0.0.1:8095. */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * Billing: whether the account's charge was paid. The stand-in has no payment service behind
	 * it, so it answers unpaid for every pay way.
	 */
	protected boolean paid(String uid, String payWay) {
		return false;
	}

	/** The SMS code last sent to the phone (a real server texts it; here it is also printed). */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	/** The status of a call: waiting, registered, ringing, connected or ended. */
	public synchronized String callStatus(String callId) {
		return callsById.get(callId).status;
	}

	public synchronized int suggestions() {
		return suggestions.size();
	}

	/** The contacts the account uploaded last, as name and number pairs. */
	public synchronized List<String[]> contacts(String uid) {
		return accounts.get(uid).contacts;
	}

	/** The AppAction values the account reported for the app. */
	public synchronized Set<String> reports(String uid, String disid) {
		Set<String> set = accounts.get(uid).reports.get(disid);
		return set == null ? new HashSet<String>() : set;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		String type = "application/json; charset=utf-8";
		File file = new File(files, path.substring(path.lastIndexOf('/') + 1));
		int status = 200;
		if (path.startsWith("/files/")) {
			out = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			status = file.isFile() ? 200 : 404;
			type = "application/octet-stream";
		} else {
			Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
			p.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
			String name = path.replaceFirst("^/android/(.*)\\.html$", "$1");
			String reply;
			synchronized (this) {
				if (data.getAsJsonObject("pages").has(name)) {
					reply = data.getAsJsonObject("pages").get(name).getAsString();
					type = "text/html; charset=utf-8";
				} else {
					try {
						reply = answer(name, p).toString();
					} catch (RuntimeException e) {
						reply = reply(2, "参数错误: " + e, null).toString();
					}
				}
			}
			out = reply.replace("{server}", "http://" + ex.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static final List<String> OPEN = Arrays.asList("sendcode", "checkcode", "phonelogin", "qqlogin", "systemupdate", "vipsuite");

	private static final Map<String, String[]> NEEDS = new HashMap<String, String[]>();
	static {
		String[][] needs = { { "sendcode", "Phone", "Type" }, { "checkcode", "Phone", "Password", "Code", "Type" },
				{ "phonelogin", "Phone", "Password" }, { "qqlogin", "Openid", "Token" }, { "systemupdate", "Version" },
				{ "shownum", "Status", "Auto" }, { "chargevip", "Pay_way" }, { "serverconfig", "type" },
				{ "activity", "Type" }, { "disapplist", "List", "Start", "Amount" },
				{ "ActiveHeighDisAppList", "Recommend" }, { "appdetail", "Disid" }, { "appstep", "Disid" },
				{ "calltoken", "callees" }, { "callstatus", "callid" }, { "importbooks", "Books" }, { "suggestion", "Content" },
				{ "appreport", "AppAction", "Disid" } };
		for (String[] n : needs) {
			NEEDS.put(n[0], Arrays.copyOfRange(n, 1, n.length));
		}
	}

	private JsonObject answer(String name, Map<String, String> p) {
		for (String need : NEEDS.containsKey(name) ? NEEDS.get(name) : new String[0]) {
			// Password may be empty: the app sends its digest, which its blanked algorithm name leaves empty.
			if (p.get(need) == null || p.get(need).isEmpty() && !need.equals("Password")) {
				return reply(2, "缺少参数 " + need, null);
			}
		}
		Account a = accounts.get(p.get("Suid"));
		if (!OPEN.contains(name) && (a == null || !a.skey.equals(p.get("Skey")))) {
			return reply(3, "登录已失效,请重新登录", null);
		}
		JsonObject d = new JsonObject();
		switch (name) {
		case "sendcode": {
			Account known = byPhone(p.get("Phone"));
			if (!p.get("Phone").matches("1\\d{10}")) {
				return reply(1, "请输入正确的11位手机号码", null);
			} else if (known != null && p.get("Type").equals("phone_reg")) {
				return reply(1, "该手机号已注册", null);
			} else if (known == null && !p.get("Type").equals("phone_reg")) {
				return reply(1, "该手机号未注册", null);
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(p.get("Phone"), code);
			System.out.println("SMS to " + p.get("Phone") + ": " + code);
			return reply(0, "验证码已发送", d);
		}
		case "checkcode": {
			if (!p.get("Code").equals(codes.get(p.get("Phone")))) {
				return reply(1, "验证码错误", null);
			}
			codes.remove(p.get("Phone"));
			a = byPhone(p.get("Phone"));
			if (p.get("Type").equals("phone_reg") && a != null) {
				return reply(1, "该手机号已注册", null);
			} else if (!p.get("Type").equals("phone_reg") && a == null) {
				return reply(1, "该手机号未注册", null);
			} else if (a == null) {
				a = newAccount();
				a.phone = p.get("Phone");
			}
			a.password = p.get("Password");
			return login(a);
		}
		case "phonelogin":
			a = byPhone(p.get("Phone"));
			return a == null || !p.get("Password").equals(a.password) ? reply(1, "手机号或密码错误", null) : login(a);
		case "qqlogin":
			a = null;
			for (Account b : accounts.values()) {
				a = p.get("Openid").equals(b.openid) ? b : a;
			}
			if (a == null) {
				a = newAccount();
				a.openid = p.get("Openid");
			}
			return login(a);
		case "myinfo":
			d.addProperty("gamecoin", a.gamecoin);
			d.addProperty("shuobi", String.valueOf(a.shuobi));
			d.addProperty("isnew", a.isnew);
			d.addProperty("phone", a.phone == null ? "" : a.phone);
			d.add("huiyuan", service(a, "3"));
			JsonObject s = new JsonObject();
			s.add("quxian", service(a, "1"));
			s.add("gaofeng", service(a, "2"));
			d.add("service", s);
			return reply(0, "", d);
		case "shownum":
			if (!has(a, "1")) {
				return reply(1, "您尚未开通该服务!", null);
			}
			a.showNum = p.get("Status");
			return reply(0, "设置成功", d);
		case "vipsuite": {
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("suites")) {
				if (p.get("type") == null || p.get("type").equals(str(e, "type"))) {
					list.add(e);
				}
			}
			d.add("suite", list);
			return reply(0, "", d);
		}
		case "chargevip": {
			String sid = p.containsKey("Cid") ? p.get("Cid") : p.get("cid");
			JsonObject suite = null;
			for (JsonElement e : data.getAsJsonArray("suites")) {
				suite = str(e, "sid").equals(sid) ? e.getAsJsonObject() : suite;
			}
			String way = p.get("Pay_way");
			int price = suite == null ? 0 : Integer.parseInt(str(suite, "currency"));
			if (sid == null) {
				return reply(2, "缺少参数 Cid", null);
			} else if (suite == null) {
				return reply(1, "套餐不存在", null);
			} else if (way.equals("shuobi") && a.shuobi < price) {
				return reply(1, "说币不足", null);
			} else if (!paid(a.uid, way)) {
				return reply(1, "支付未成功,请重试", null);
			}
			a.shuobi -= way.equals("shuobi") ? price : 0;
			long from = Math.max(System.currentTimeMillis(), has(a, str(suite, "type")) ? a.services.get(str(suite, "type")) : 0);
			a.services.put(str(suite, "type"), from + Long.parseLong(str(suite, "day")) * 86400000L);
			a.isnew = "0";
			if (way.equals("alipay")) {
				d.addProperty("orderid", a.uid + "-" + (++calls));
				d.addProperty("notify", "{server}/android/alipaynotify.html");
				d.addProperty("total_fee", str(suite, "money"));
				d.addProperty("title", str(suite, "title"));
				d.addProperty("body", str(suite, "describe"));
				for (String k : new String[] { "rsaKey", "aliPayKey", "partnerId", "sellerId" }) {
					d.addProperty(k, "");
				}
			}
			return reply(0, "支付成功", d);
		}
		case "serverconfig":
			return reply(0, "", data.get("serviceTexts"));
		case "activity": {
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("activities")) {
				if (p.get("Type").equals(str(e, "type"))) {
					list.add(e);
				}
			}
			return list.size() == 0 ? reply(1, "暂无活动", null) : reply(0, "", list);
		}
		case "disapplist": {
			List<String> types = Arrays.asList(p.get("List").split(","));
			JsonArray list = new JsonArray();
			int skip = Integer.parseInt(p.get("Start")) - 1;
			for (JsonElement e : data.getAsJsonArray("apps")) {
				if (types.contains(str(e, "type")) && skip-- <= 0 && list.size() < Integer.parseInt(p.get("Amount"))) {
					list.add(e);
				}
			}
			return reply(0, "", list);
		}
		case "ActiveHeighDisAppList": {
			JsonArray apps = new JsonArray(), games = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("apps")) {
				if (p.get("Recommend").equals(str(e, "recommend"))) {
					(str(e, "type").equals("20000") ? games : apps).add(e);
				}
			}
			d.add("app", apps);
			d.add("game", games);
			return reply(0, "", d);
		}
		case "appdetail":
		case "appstep":
			for (JsonElement e : data.getAsJsonArray("apps")) {
				if (p.get("Disid").equals(str(e, "disid"))) {
					Set<String> done = a.reports.get(p.get("Disid"));
					d.addProperty("step", String.valueOf(Math.min(5, 1 + (done == null ? 0 : done.size()))));
					return reply(0, "", name.equals("appstep") ? d : e);
				}
			}
			return reply(1, "应用不存在", null);
		case "ActiveBack": {
			int[] started = new int[2];
			for (JsonElement e : data.getAsJsonArray("apps")) {
				if (a.reports.containsKey(str(e, "disid"))) {
					started[str(e, "type").equals("20000") ? 1 : 0]++;
				}
			}
			JsonObject inner = new JsonObject();
			inner.addProperty("startapp", started[0]);
			inner.addProperty("startgame", started[1]);
			d.add("data", inner);
			return reply(0, "", d);
		}
		case "ActiveNoticBack":
			return reply(0, "", data.get("notice"));
		case "sharecontent":
			return reply(0, "", data.get("share"));
		case "wallconfig":
			d = data.getAsJsonObject("wall").deepCopy();
			d.addProperty("shuobi_total", String.valueOf(a.shuobi));
			d.addProperty("flag_vip", has(a, "1") || has(a, "2") || has(a, "3") ? "1" : "0");
			return reply(0, "", d);
		case "systemupdate":
			return reply(0, "", data.get("update"));
		case "calltoken": {
			String id = a.uid + "-" + (++calls);
			Call call = new Call();
			call.uid = a.uid;
			call.seconds = p.containsKey("Seconds") ? Long.parseLong(p.get("Seconds")) : callSeconds;
			callsById.put(id, call);
			d.addProperty("callid", id);
			d.addProperty("callername", a.nick);
			d.addProperty("source", "1".equals(p.get("ShuobiPay")) ? "shuobi" : "vip");
			d.addProperty("callernumber", a.phone == null ? a.uid : a.phone);
			return reply(0, "", d);
		}
		case "callstatus": {
			Call c = callsById.get(p.get("callid"));
			if (c == null || !c.uid.equals(a.uid)) {
				return reply(1, "没有该通话", null);
			}
			String state = p.get("state");
			long now = System.currentTimeMillis();
			if ("ended".equals(state) || "registered".equals(state) && c.status.equals("waiting")) {
				c.status = state;
			} else if (state == null && c.status.equals("registered")) {
				// Each poll moves a registered call on: ringing, then connected, then ended once
				// its time is up.
				c.status = "ringing";
			} else if (state == null && c.status.equals("ringing")) {
				c.status = "connected";
				c.connectedAt = now;
			} else if (state == null && c.status.equals("connected") && c.seconds > 0 && now - c.connectedAt >= c.seconds * 1000) {
				c.status = "ended";
			}
			d.addProperty("status", c.status);
			return reply(0, "", d);
		}
		case "importbooks":
			a.contacts.clear();
			for (JsonElement e : JsonParser.parseString(p.get("Books")).getAsJsonArray()) {
				a.contacts.add(new String[] { decode(str(e, "name")), str(e, "phone") });
			}
			return reply(0, "成功上传" + a.contacts.size() + "个联系人", d);
		case "suggestion":
			// The app URL-encodes both texts before the form encodes them again.
			suggestions.add(new String[] { a.uid, decode(p.get("Content")), p.containsKey("Email") ? decode(p.get("Email")) : "" });
			return reply(0, "提交成功", d);
		case "appreport":
			if (!a.reports.containsKey(p.get("Disid"))) {
				a.reports.put(p.get("Disid"), new HashSet<String>());
			}
			a.reports.get(p.get("Disid")).add(p.get("AppAction"));
			return reply(0, "", d);
		default:
			return reply(1, "未知请求 " + name, null);
		}
	}

	private Account newAccount() {
		Account a = new Account();
		a.uid = String.valueOf(10001 + accounts.size());
		JsonObject n = data.getAsJsonObject("newAccount");
		a.nick = str(n, "nick") + a.uid;
		a.header = str(n, "header");
		a.shuobi = n.get("shuobi").getAsInt();
		a.gamecoin = n.get("gamecoin").getAsInt();
		accounts.put(a.uid, a);
		return a;
	}

	private Account byPhone(String phone) {
		for (Account a : accounts.values()) {
			if (phone.equals(a.phone)) {
				return a;
			}
		}
		return null;
	}

	/** A new session for the account, and the profile the app stores. */
	private JsonObject login(Account a) {
		a.skey = String.format("%032x", new java.math.BigInteger(128, random));
		JsonObject d = new JsonObject();
		d.addProperty("uid", a.uid);
		d.addProperty("skey", a.skey);
		d.addProperty("qq_headpic_url", a.header);
		d.addProperty("nick", a.nick);
		d.addProperty("qq_phone", a.phone == null ? "" : a.phone);
		d.addProperty("email", a.email);
		return reply(0, "登录成功", d);
	}

	private static boolean has(Account a, String type) {
		return a.services.containsKey(type) && a.services.get(type) > System.currentTimeMillis();
	}

	private static JsonObject service(Account a, String type) {
		JsonObject s = new JsonObject();
		boolean has = has(a, type);
		s.addProperty("type", type);
		s.addProperty("etime", has ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.services.get(type))) : "");
		s.addProperty("isHave", has ? "1" : "0");
		s.addProperty("isOpen", has && (!type.equals("1") || a.showNum.equals("1")) ? "1" : "0");
		s.addProperty("isNotice", has && a.services.get(type) - System.currentTimeMillis() < 5 * 86400000L ? "1" : "0");
		return s;
	}

	private static JsonObject reply(int ret, String msg, JsonElement data) {
		JsonObject r = new JsonObject();
		r.addProperty("ret", ret);
		r.addProperty("msg", msg);
		r.add("data", data == null ? new JsonObject() : data);
		return r;
	}

	private static String str(JsonElement e, String key) {
		JsonElement v = e.getAsJsonObject().get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Query or form fields; the app sends GET values unencoded, so a value that fails to decode stays as sent. */
	private static Map<String, String> parse(String s) {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : s == null ? new String[0] : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Starts the server: arguments port (default 8095) and data file (default stubs/server/app-data.json). */
	public static void main(String[] args) throws IOException {
		AppServer server = args.length > 1 ? new AppServer(new File(args[1])) : new AppServer();
		String base = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
		System.out.println("App stand-in server at " + base + " (run the app with -Dralrinex.server.url=" + base + ")");
	}
}
