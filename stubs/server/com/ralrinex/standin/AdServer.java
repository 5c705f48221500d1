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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app-shop SDK's ad server (an outside ad service, not rebuilt). It listens on
 * 127.0.0.1, decrypts the form fields "key" and "p" of the SDK's requests, answers the list,
 * menu, category, banner, recommendation and detail paths from the app rows of its data file
 * (stubs/server/ad-data.json), paged by "pagenum", and records every request it receives, the
 * reports included.
 */
public class AdServer {

	/** One decrypted request: its path and the JSON object sent in "p". */
	public static class Received {
		public final String path;
		public final JsonObject body;

		Received(String path, JsonObject body) {
			this.path = path;
			this.body = body;
		}
	}

	private final JsonObject data;
	private final List<Received> received = new ArrayList<Received>();
	private final List<JsonObject> comments = new ArrayList<JsonObject>();
	private HttpServer http;
	private int reqCount;
	private String base;

	public AdServer() throws IOException {
		this(new File("stubs/server/ad-data.json"));
	}

	public AdServer(File dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement c : data.getAsJsonArray("comments")) {
			comments.add(c.getAsJsonObject());
		}
	}

	/** Starts on a free port of 127.0.0.1 and returns the base URL, ending in "/". */
	public String start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	/** The requests received so far whose path ends with the given text, oldest first. */
	public synchronized List<Received> received(String pathEnd) {
		List<Received> out = new ArrayList<Received>();
		for (Received r : received) {
			if (r.path.endsWith(pathEnd)) {
				out.add(r);
			}
		}
		return out;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		if (path.startsWith("apk/")) {
			apk(ex, path);
			return;
		}
		JsonObject reply;
		int status = 200;
		try {
			Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
			String id = decrypt(form.get("key"), "YOUR_KEY");
			String suffix = id.substring(id.length() - 12);
			JsonObject body = JsonParser.parseString(decrypt(form.get("p"), suffix.replaceAll("g", "") + "0000")).getAsJsonObject();
			int page = form.containsKey("pagenum") ? Math.max(1, Integer.parseInt(form.get("pagenum"))) : 1; // page 0 (a tab's retry) is the first
			synchronized (this) {
				received.add(new Received(path, body));
				reply = answer(path, body, page);
			}
		} catch (Exception e) {
			status = 403;
			reply = new JsonObject();
			reply.addProperty("code", "403");
			reply.addProperty("msg", "bad request: " + e);
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private JsonObject answer(String path, JsonObject body, int page) throws IOException {
		JsonObject r = new JsonObject();
		r.addProperty("code", "100");
		r.addProperty("msg", "ok");
		r.addProperty("reqid", "r" + (++reqCount));
		r.addProperty("tid", "t-" + str(body.getAsJsonObject("bp"), "appid"));
		if (path.endsWith("addAdComment.do")) {
			JsonObject c = new JsonObject();
			c.addProperty("adid", str(body, "adid"));
			c.addProperty("name", str(body.getAsJsonObject("bp"), "username"));
			c.addProperty("time", String.format("%tF %<tT", System.currentTimeMillis()));
			c.addProperty("star", str(body, "star"));
			c.addProperty("content", str(body, "content"));
			comments.add(c);
		} else if (path.endsWith("getAdDetail.do")) {
			detail(r, str(body, "adid"));
		} else if (path.endsWith("getContainCateNewPicMenuListNew.do")) {
			r.add("p_menu", menus());
			List<JsonObject> all = apps(null, null);
			r.add("p_recom", slots(all));
			r.add("p_cpc", new JsonArray());
			page(r, all, page);
		} else if (path.endsWith("getAdListByMenuNew.do") || path.endsWith("getInterestCategoryAds.do")) {
			List<JsonObject> list = body.has("menuid") ? apps("menuid", str(body, "menuid")) : apps("keyid", str(body, "keyid"));
			r.add("p_recom", slots(list));
			r.add("p_cpc", new JsonArray());
			page(r, list, page);
		} else if (path.endsWith("getCateAdList.do") || path.endsWith("getAdListBySubject.do")) {
			String keyid = str(body, "keyid");
			for (JsonElement c : data.getAsJsonArray("categories")) {
				if (keyid.equals(str(c.getAsJsonObject(), "keyid"))) {
					r.addProperty("name", str(c.getAsJsonObject(), "name"));
					r.addProperty("imageurl", str(c.getAsJsonObject(), "imageurl"));
					r.addProperty("descriptions", str(c.getAsJsonObject(), "descriptions"));
				}
			}
			page(r, apps("keyid", keyid), page);
		} else if (path.endsWith("getCoreRecommend.do")) {
			page(r, apps("bigpictrue", null), 1);
		} else if (path.endsWith("getAdsForBannerRandom.do")) {
			List<JsonObject> all = apps(null, null);
			int from = Integer.parseInt(str(body, "index")) % all.size();
			List<JsonObject> turned = new ArrayList<JsonObject>(all.subList(from, all.size()));
			turned.addAll(all.subList(0, from));
			r.addProperty("showsize", String.valueOf(turned.size()));
			page(r, turned, 1);
		}
		// the reports (clickRpt, showRpt, addShare, addFeedback) are only recorded
		return r;
	}

	private void detail(JsonObject r, String adid) throws IOException {
		JsonObject app = null;
		for (JsonObject a : apps(null, null)) {
			if (adid.equals(str(a, "adid"))) {
				app = a;
			}
		}
		if (app == null) {
			r.addProperty("code", "404");
			r.addProperty("msg", "no ad " + adid);
			return;
		}
		JsonArray recom = new JsonArray();
		JsonArray concern = new JsonArray();
		for (JsonObject a : apps(null, null)) {
			if (a != app && str(a, "menuid").equals(str(app, "menuid"))) {
				recom.add(item(a));
			} else if (a != app && str(a, "keyid").equals(str(app, "keyid"))) {
				concern.add(item(a));
			}
		}
		JsonArray cs = new JsonArray();
		for (JsonObject c : comments) {
			if (adid.equals(str(c, "adid"))) {
				JsonObject o = new JsonObject();
				o.addProperty("name", enc(str(c, "name")));
				o.addProperty("time", str(c, "time"));
				o.addProperty("star", str(c, "star"));
				o.addProperty("isshow", "1");
				o.addProperty("content", enc(str(c, "content")));
				cs.add(o);
			}
		}
		JsonObject p = item(app);
		for (String k : new String[] {"content", "appshare"}) {
			p.addProperty(k, enc(str(app, k)));
		}
		for (String k : new String[] {"imageurl", "appdevelop"}) {
			p.addProperty(k, str(app, k));
		}
		r.add("p", p);
		r.add("p_recom", recom);
		r.add("p_concern", concern);
		r.add("p_comment", cs);
	}

	private JsonArray menus() throws IOException {
		JsonArray out = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("menus")) {
			JsonObject m = e.getAsJsonObject().deepCopy();
			m.addProperty("name", enc(str(m, "name")));
			if (m.has("p_submenu")) {
				for (JsonElement s : m.getAsJsonArray("p_submenu")) {
					s.getAsJsonObject().addProperty("name", enc(str(s.getAsJsonObject(), "name")));
				}
			}
			out.add(m);
		}
		return out;
	}

	/**
	 * Two slots: the first two apps as the banner, the next two as the recommended apps; each with
	 * its app's adclicktype, else 1.
	 */
	private JsonArray slots(List<JsonObject> list) throws IOException {
		JsonArray out = new JsonArray();
		String[] types = {"recom_banner", "recom_app"};
		for (int s = 0; s < 2; s++) {
			JsonObject slot = new JsonObject();
			slot.addProperty("p_recom_type", types[s]);
			slot.addProperty("p_recom_img", "");
			slot.addProperty("p_recom_time", "5");
			JsonArray content = new JsonArray();
			for (int i = 2 * s; i < Math.min(list.size(), 2 * s + 2); i++) {
				JsonObject it = item(list.get(i));
				it.addProperty("adclicktype", list.get(i).has("adclicktype") ? str(list.get(i), "adclicktype") : "1");
				content.add(it);
			}
			slot.addProperty("p_recom_nums", String.valueOf(content.size()));
			slot.add("p_recom_content", content);
			out.add(slot);
		}
		return out;
	}

	private void page(JsonObject r, List<JsonObject> list, int page) throws IOException {
		int size = data.get("pagesize").getAsInt();
		JsonArray p = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(list.size(), page * size); i++) {
			p.add(item(list.get(i)));
		}
		r.addProperty("datasize", String.valueOf(list.size()));
		r.addProperty("pagesize", String.valueOf(size));
		r.add("p", p);
	}

	/**
	 * An app's download: appsize generated bytes for the app whose applink ends with the path,
	 * from the offset of a "Range: bytes=N-" header (206) or whole (200); recorded with its range.
	 */
	private void apk(HttpExchange ex, String path) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		JsonObject note = new JsonObject();
		note.addProperty("range", range == null ? "" : range);
		synchronized (this) {
			received.add(new Received(path, note));
		}
		List<JsonObject> match = new ArrayList<JsonObject>();
		for (JsonObject a : apps("applink", null)) {
			if (str(a, "applink").endsWith(path)) {
				match.add(a);
			}
		}
		if (match.isEmpty()) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] all = apkBytes(path, Integer.parseInt(str(match.get(0), "appsize")));
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9-]", "").split("-")[0]);
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(range == null ? 200 : 206, all.length - from);
		OutputStream os = ex.getResponseBody();
		os.write(all, from, all.length - from);
		os.close();
	}

	/** The bytes served for an app's download path. */
	public static byte[] apkBytes(String path, int size) {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++) {
			b[i] = (byte) (i * 31 + path.hashCode());
		}
		return b;
	}

	/** The apps whose field has the value (any value when null), or all apps when field is null. */
	private List<JsonObject> apps(String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("apps")) {
			JsonObject a = e.getAsJsonObject();
			if (field == null || (a.has(field) && (value == null || value.equals(str(a, field))))) {
				out.add(a);
			}
		}
		return out;
	}

	/** A list item as the SDK reads it; the text fields URL-encoded. */
	private JsonObject item(JsonObject a) throws IOException {
		JsonObject it = new JsonObject();
		for (String k : new String[] {"adid", "admodtime", "appicon", "appversion", "apppackagename", "appcode", "applink", "appsize", "appstar", "appdownloadnum", "sharenum", "comnum", "favnum", "keyid", "bigpictrue"}) {
			if (a.has(k)) {
				it.addProperty(k, k.equals("applink") ? str(a, k).replace("http://img.example/", base) : str(a, k));
			}
		}
		for (String k : new String[] {"appname", "slogan", "score"}) {
			it.addProperty(k, enc(str(a, k)));
		}
		it.addProperty("p_recomid", "rc-" + str(a, "menuid"));
		return it;
	}

	private static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static String enc(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String decrypt(String text, String key) throws Exception {
		byte[] k = new byte[16];
		byte[] raw = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(raw, 0, k, 0, Math.min(raw.length, 16));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
		return new String(cipher.doFinal(Base64.getDecoder().decode(text.replace('@', '+'))), StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
