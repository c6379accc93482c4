// Backend stand-in: the app's HTTP backend as a small JDK HttpServer, state in memory, seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public class Backend {
	static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * Every /static/ path is answered with this one 8x8 single-colour PNG, whatever file the path
	 * names.
	 */
	static final byte[] PNG = png();
	static final String IMG = "/static/placeholder.png";
	static HttpServer http;
	static HttpsServer https;
	static State S;
	static int busy;
	static long lastAnswer;

	public static void main(String[] a) throws Exception {
		start();
	}

	public static synchronized void start() {
		if (http != null) return;
		try {
			reset();
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			http.createContext("/", Backend::handle);
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			KeyStore ks = KeyStore.getInstance("PKCS12");
			char[] pw = "changeit".toCharArray();
			try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/stub-keystore.p12"))) {
				ks.load(in, pw);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", Backend::handle);
			https.setExecutor(Executors.newCachedThreadPool());
			https.start();
		} catch (Exception e) {
			stop();
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void stop() {
		if (http != null) http.stop(0);
		if (https != null) https.stop(0);
		http = null;
		https = null;
	}

	public static synchronized void reset() {
		try {
			String f = System.getProperty("backend.seed", "stubs/backend/seed.json");
			S = new State(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8)).getAsJsonObject());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// accessors for tests
	public static synchronized String smsCode(String zone, String mobile) { return S.sms.get(zone + ":" + mobile); }
	public static synchronized JsonObject user(String zone, String mobile) { return S.userByPhone(zone, mobile); }
	public static synchronized JsonObject user(int uid) { return S.users.get(uid); }
	public static synchronized List<JsonObject> bookings() { return new ArrayList<>(S.bookings); }
	public static synchronized List<JsonObject> lives() { return new ArrayList<>(S.lives); }
	public static synchronized boolean follows(int fan, int uid) { return S.follows.contains(fan + ">" + uid); }
	public static synchronized boolean favourite(int uid, int pid) { return S.favs.contains(uid + ">" + pid); }
	public static synchronized int hearts(int room) { return S.hearts.getOrDefault(room, 0); }
	public static synchronized Integer sessionUser(String sid) { return S.sessions.get(sid); }
	public static synchronized byte[] upload(String name) { return S.uploads.get(name); }
	public static synchronized List<JsonObject> reports() { return new ArrayList<>(S.reports); }
	public static synchronized String lastRequest() { return S.last; }
	public static synchronized List<String> requests() { return new ArrayList<>(S.log); }
	public static synchronized List<JsonObject> details() { return new ArrayList<>(S.details); }
	public static synchronized List<JsonObject> clicks() { return new ArrayList<>(S.clicks); }
	public static synchronized boolean quietFor(long ms) { return busy == 0 && System.currentTimeMillis() - lastAnswer >= ms; }
	public static synchronized String newSession(int uid) {
		String sid = S.sid();
		S.sessions.put(sid, uid);
		return sid;
	}
	public static synchronized void setBookingStatus(int bid, int status) { S.booking(bid).addProperty("status", status); }
	public static synchronized void setLatestVersion(String v) { S.seed.getAsJsonObject("version").addProperty("version", v); }
	public static synchronized void setIsHug(int uid, int isHug) { S.users.get(uid).addProperty("is_hug", isHug); }
	public static synchronized void setProductIndexError(boolean on) { S.indexError = on; }
	public static synchronized void addWithdrawal(int uid, String money) {
		S.withdrawals.add(G.toJsonTree(o("uid", uid, "bank_name", "招商银行", "money", money, "created_at", System.currentTimeMillis() / 1000)).getAsJsonObject());
	}
	public static synchronized void addTheme(String id, String title) {
		JsonObject t = S.seed.getAsJsonArray("themes").get(0).getAsJsonObject().deepCopy();
		t.addProperty("theme_id", id);
		t.addProperty("theme_title", title);
		S.seed.getAsJsonArray("themes").add(t);
	}

	static class Req {
		String method, path, sid;
		Map<String, String> p = new LinkedHashMap<>();
		Map<String, byte[]> files = new LinkedHashMap<>();
		Map<String, String> fileNames = new HashMap<>();
		String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
		int i(String k, int d) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return d; } }
	}

	static void handle(HttpExchange ex) throws IOException {
		synchronized (Backend.class) { busy++; }
		try {
			Req r = parse(ex);
			Object out;
			synchronized (Backend.class) {
				S.last = (ex instanceof HttpsExchange ? "https " : "http ") + r.method + " " + r.path + " " + r.p;
				S.log.add(S.last);
				out = S.route(r, ex);
			}
			byte[] b;
			String type;
			if (out instanceof byte[]) { b = (byte[]) out; type = r.path.startsWith("/static/") || r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream"; }
			else if (out instanceof String) { b = ((String) out).getBytes(StandardCharsets.UTF_8); type = "text/html; charset=UTF-8"; }
			else if (out == null) { b = "Not Found".getBytes(); type = "text/plain"; }
			else { b = G.toJson(out).getBytes(StandardCharsets.UTF_8); type = "application/json; charset=UTF-8"; }
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(out == null ? 404 : 200, b.length);
			ex.getResponseBody().write(b);
		} catch (Exception e) {
			e.printStackTrace();
			try { ex.sendResponseHeaders(500, -1); } catch (IOException ignored) { }
		} finally {
			ex.close();
			synchronized (Backend.class) { busy--; lastAnswer = System.currentTimeMillis(); }
		}
	}

	static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		String u = ex.getRequestURI().toString(), path = u;
		if (u.matches("(?i)https?://.*")) path = u.indexOf('/', u.indexOf("//") + 2) < 0 ? "/" : u.substring(u.indexOf('/', u.indexOf("//") + 2));
		int q = path.indexOf('?');
		if (q >= 0) { form(path.substring(q + 1), r.p); path = path.substring(0, q); }
		r.path = ("/" + path).replaceAll("/+", "/");
		String ck = ex.getRequestHeaders().getFirst("Cookie");
		if (ck != null) for (String c : ck.split(";")) {
			c = c.trim();
			if (c.startsWith("PHPSESSID=") && c.length() > 10) r.sid = c.substring(10);
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.contains("multipart/") && ct.contains("boundary=")) multipart(body, ct, r);
		else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r.p);
		r.p.computeIfPresent("mobile_zone", (k, v) -> v.replace("+", ""));
		return r;
	}

	static void form(String q, Map<String, String> m) throws UnsupportedEncodingException {
		if (q == null) return;
		for (String kv : q.split("&")) {
			if (kv.isEmpty()) continue;
			int e = kv.indexOf('=');
			String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8");
			m.put(k, e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
		}
	}

	static void multipart(byte[] body, String ct, Req r) {
		String bd = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
		if (bd.contains(";")) bd = bd.substring(0, bd.indexOf(';'));
		byte[] sep = ("--" + bd).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length;
			if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
			int next = indexOf(body, sep, start);
			if (next < 0) break;
			int hEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
			if (hEnd < 0 || hEnd > next) break;
			String head = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
			byte[] val = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
			String name = attr(head, "name"), fn = attr(head, "filename");
			if (name != null) {
				if (fn != null) { r.files.put(name, val); r.fileNames.put(name, fn); }
				else r.p.put(name, new String(val, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	static String attr(String head, String a) {
		int i = head.indexOf(" " + a + "=\"");
		if (i < 0) i = head.indexOf(";" + a + "=\"");
		if (i < 0) return null;
		int s = i + a.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	static int indexOf(byte[] b, byte[] n, int from) {
		outer:
		for (int i = from; i <= b.length - n.length; i++) {
			for (int j = 0; j < n.length; j++) if (b[i + j] != n[j]) continue outer;
			return i;
		}
		return -1;
	}

	static class State {
		final JsonObject seed;
		final Map<Integer, JsonObject> users = new LinkedHashMap<>();
		final Map<Integer, JsonObject> products = new LinkedHashMap<>();
		final List<JsonObject> bookings = new ArrayList<>(), lives = new ArrayList<>(), details = new ArrayList<>(),
				reports = new ArrayList<>(), clicks = new ArrayList<>(), messages = new ArrayList<>(), withdrawals = new ArrayList<>();
		final Map<String, Integer> sessions = new HashMap<>();
		final Map<String, String> sms = new HashMap<>();
		final Set<String> follows = new LinkedHashSet<>(), favs = new LinkedHashSet<>();
		final Map<Integer, Integer> hearts = new HashMap<>();
		final Map<Integer, LinkedHashSet<Integer>> members = new HashMap<>();
		final Map<String, byte[]> uploads = new HashMap<>();
		final Random rnd = new Random();
		int seq = 1000;
		boolean indexError;
		String last;
		List<String> log = new ArrayList<>();

		State(JsonObject seed) {
			this.seed = seed;
			for (JsonElement e : seed.getAsJsonArray("users")) users.put(i(e, "uid"), e.getAsJsonObject());
			for (JsonElement e : seed.getAsJsonArray("products")) products.put(i(e, "pid"), e.getAsJsonObject());
			for (JsonElement e : seed.getAsJsonArray("lives")) lives.add(e.getAsJsonObject());
			for (JsonElement e : seed.getAsJsonArray("details")) details.add(e.getAsJsonObject());
			for (JsonElement e : seed.getAsJsonArray("messages")) messages.add(e.getAsJsonObject());
			for (JsonElement e : seed.getAsJsonArray("withdrawals")) withdrawals.add(e.getAsJsonObject());
			for (JsonElement e : seed.getAsJsonArray("follows")) follows.add(e.getAsString());
			for (JsonElement e : seed.getAsJsonArray("favorites")) favs.add(e.getAsString());
		}

		Object route(Req r, HttpExchange ex) {
			Integer me = r.sid == null ? null : sessions.get(r.sid);
			JsonObject u = me == null ? null : users.get(me);
			String p = r.path;
			if (p.startsWith("/uploads/")) return uploads.get(p.substring(9));
			if (p.startsWith("/static/")) return PNG;
			switch (p) {
			case "/api/product/index": return indexError ? err(1, "服务器繁忙，请稍后再试") : ok(productIndex());
			case "/api/product/list": return productList(r, me);
			case "/api/product/get-quotas": return quotas(r.i("pid", 0));
			case "/api/filter/category": return ok(allHot("categories", "category_id", "category", true));
			case "/api/filter/region": return ok(allHot("regions", "region_id", "region_name", false));
			case "/api/filter/tag": return ok(tags());
			case "/api/version/get-latest": return ok(seed.get("version"));
			case "/system-setting/ajax-countrycode": return ok(seed.get("countries"));
			case "/profile/country": return ok(places("0"));
			case "/profile/next-region": return ok(places(r.s("id")));
			case "/passport/ajax-send-sms-code": return sendSms(r);
			case "/passport/ajax-signup": return signup(r);
			case "/passport/ajax-login": return login(r, ex);
			case "/passport/ajax-reset-password": return resetPassword(r);
			case "/sns-login/login": return snsLogin(r, ex);
			case "/api/profile/index": {
				JsonObject t = r.s("uid").isEmpty() ? u : users.get(r.i("uid", -1));
				if (t == null) return r.s("uid").isEmpty() ? err(-11, "请先登录") : err(1, "用户不存在");
				return ok(profile(t, me));
			}
			case "/api/hug/publish": {
				JsonObject t = r.s("uid").isEmpty() ? u : users.get(r.i("uid", -1));
				if (t == null) return err(-11, "请先登录");
				List<Object> l = new ArrayList<>();
				for (JsonObject pr : products.values()) if (i(pr, "uid") == i(t, "uid")) l.add(product(pr, me));
				return page(l, r, null);
			}
			case "/api/live/index": return page(liveList(r, me), r, null);
			case "/api/live/view": {
				JsonObject l = live(r.i("live_id", -1));
				if (l == null) return err(1, "直播不存在");
				l.addProperty("seen_num", i(l, "seen_num") + 1);
				return ok(liveJson(l, me));
			}
			case "/api/live/planet-theme-index": return page(new ArrayList<>(list(seed.getAsJsonArray("themes"))), r, null);
			case "/api/live/solar-index": return ok(solar(r.s("theme_id"), me));
			case "/api/live/im-group-index": {
				List<Object> l = new ArrayList<>();
				for (JsonObject m : messages) if (s(m, "live_room_id").equals(r.s("live_room_id")))
					l.add(o("body", s(m, "body"), "from_id", s(m, "from_id"), "created_at", s(m, "created_at")));
				return ok(l);
			}
			case "/live_addpraise.php": {
				JsonObject pd = JsonParser.parseString(r.s("praisedata")).getAsJsonObject();
				int room = i(pd, "roomnum"), n = i(pd, "addnum");
				hearts.merge(room, n, Integer::sum);
				for (JsonObject l : lives) if (i(l, "live_room_id") == room) l.addProperty("like_num", i(l, "like_num") + n);
				return ok(o("roomnum", room, "praise_num", hearts.get(room)));
			}
			case "/api/live/recommend-user": {
				List<Object> l = new ArrayList<>();
				for (JsonObject x : users.values()) if (!eq(x, me) && hasLives(x)) l.add(o("uid", s(x, "uid"), "username", s(x, "username"), "avator", s(x, "avator")));
				return ok(l);
			}
			case "/activity-detail-app.html": return detailPage(products.get(r.i("id", -1)));
			case "/help-app.html": return html("帮助", "<p>" + seed.get("help").getAsString() + "</p>");
			case "/about/frame": return html(r.s("key"), "<p>" + r.s("key") + "</p><p>" + seed.get("about").getAsString() + "</p>");
			}
			if (u == null) return err(-11, "请先登录");
			int uid = me;
			switch (p) {
			case "/api/profile/submit": return submitProfile(r, u);
			case "/api/profile/detail-index": {
				int t = r.i("uid", uid);
				List<Object> l = new ArrayList<>();
				for (JsonObject d : details) if (i(d, "uid") == t) l.add(detail(d));
				return ok(l);
			}
			case "/api/profile/detail-create": return detailCreate(r, uid);
			case "/profile/ajax-upload-avator": {
				String url = store(r, "avator_url");
				if (url == null) return err(1, "请选择图片");
				u.addProperty("avator", url);
				return ok(o("avator", url));
			}
			case "/password/submit": {
				if (!s(u, "password").equals(r.s("oldpassword"))) return err(1, "原密码错误", o("oldpassword", "原密码错误"));
				if (r.s("newpassword").length() < 6) return err(1, "新密码至少6位", o("newpassword", "新密码至少6位"));
				if (!r.s("newpassword").equals(r.s("newpassword1"))) return err(1, "两次密码不一致", o("newpassword1", "两次密码不一致"));
				u.addProperty("password", r.s("newpassword"));
				return ok(o());
			}
			case "/user-follow/ajax-follow": {
				int t = r.i("uid", -1);
				if (!users.containsKey(t) || t == uid) return err(1, "不能关注该用户");
				if (!follows.add(uid + ">" + t)) return err(2, "已关注");
				return ok(o("fans_num", count(">" + t)));
			}
			case "/user-follow/ajax-cancel-follow": {
				int t = r.i("uid", -1);
				if (!follows.remove(uid + ">" + t)) return err(1, "未关注该用户");
				return ok(o("fans_num", count(">" + t)));
			}
			case "/user-follow/ajax-fan-list": case "/user-follow/ajax-follow-list": {
				boolean fans = p.endsWith("fan-list");
				int t = r.i("uid", uid);
				List<Object> l = new ArrayList<>();
				for (String f : follows) {
					String[] ab = f.split(">");
					int other = Integer.parseInt(fans ? ab[0] : ab[1]);
					if (Integer.parseInt(fans ? ab[1] : ab[0]) != t) continue;
					JsonObject x = users.get(other);
					l.add(o("uid", s(x, "uid"), "avator", s(x, "avator"), "username", s(x, "username"), "has_followed", follows.contains(uid + ">" + other) ? "1" : "0"));
				}
				return ok(o(fans ? "fan" : "follow", l));
			}
			case "/user-favorite/ajax-favorite": {
				int pid = r.i("pid", -1);
				if (!products.containsKey(pid)) return err(1, "活动不存在");
				boolean on = favs.add(uid + ">" + pid);
				if (!on) favs.remove(uid + ">" + pid);
				// the app toasts "added" on code 0, so taking it back answers another code with its message
				return on ? ok(o("is_favorite", 1, "favorite_num", favCount(pid)), "收藏成功") : err(2, "已取消喜欢", o("is_favorite", 0, "favorite_num", favCount(pid)));
			}
			case "/user-favorite/ajax-data": {
				List<Object> l = new ArrayList<>();
				List<String> fl = new ArrayList<>(favs);
				Collections.reverse(fl);
				for (String f : fl) {
					if (!f.startsWith(uid + ">")) continue;
					JsonObject pr = products.get(Integer.parseInt(f.substring(f.indexOf('>') + 1)));
					JsonObject h = users.get(i(pr, "uid"));
					l.add(o("pid", i(pr, "pid"), "main_title", s(pr, "main_title"), "img_url", s(pr, "index_img_url"), "index_img_url", s(pr, "index_img_url"),
							"price_total", s(pr, "price_total"), "favorite_num", favCount(i(pr, "pid")), "uid", s(h, "uid"), "avator", s(h, "avator"),
							"username", s(h, "username"), "live_place", s(h, "live_place")));
				}
				return page(l, r, "favorites");
			}
			case "/detail-booking/ajax-submit": return book(r, uid);
			case "/account/pay": {
				JsonObject b = booking(r.i("booking_id", -1));
				if (b == null || i(b, "uid") != uid) return err(1, "订单不存在");
				if (i(b, "status") != 1) return err(1, "订单状态不可支付");
				String nonce = Long.toHexString(rnd.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
				String prepay = "wx" + ts + b.get("bid");
				b.addProperty("prepayid", prepay);
				// The prepay id and sign are made up here. No payment order is created anywhere,
				// and the sign is the hex of a Java String hashCode rather than a signature a
				// payment SDK could verify.
				return ok(o("appid", seed.get("wx_appid").getAsString(), "partnerid", seed.get("wx_partnerid").getAsString(), "prepayid", prepay,
						"package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
						"sign", Integer.toHexString((prepay + nonce + ts).hashCode()).toUpperCase()));
			}
			case "/user-booking/ajax-list": {
				int st = r.i("status", 0);
				List<Object> l = new ArrayList<>();
				for (int k = bookings.size() - 1; k >= 0; k--) {
					JsonObject b = bookings.get(k);
					if (i(b, "uid") != uid || st != 0 && i(b, "status") != st) continue;
					JsonObject pr = products.get(i(b, "pid")), h = users.get(i(pr, "uid"));
					l.add(o("bid", i(b, "bid"), "pid", i(pr, "pid"), "uid", s(h, "uid"), "avator", s(h, "avator"), "username", s(h, "username"),
							"live_place", s(h, "live_place"), "mobile_zone", s(b, "mobile_zone"), "mobile", s(b, "mobile"), "main_title", s(pr, "main_title"),
							"index_img_url", s(pr, "index_img_url"), "product_time", i(b, "product_time"), "quota", i(b, "quota"),
							"price_final", s(b, "price_final"), "status", i(b, "status"), "is_comment", b.has("comment") ? 1 : 0));
				}
				return page(l, r, "bookings");
			}
			case "/user-booking/ajax-comment": {
				JsonObject b = booking(r.i("bid", -1));
				if (b == null || i(b, "uid") != uid) return err(1, "订单不存在");
				if (r.s("content").isEmpty()) return err(1, "评价内容不能为空");
				if (b.has("comment")) return err(1, "已经评价过了");
				b.addProperty("comment", r.s("content"));
				return ok(o("bid", i(b, "bid"), "is_comment", 1));
			}
			case "/user-account/balance": {
				double sum = u.has("balance") ? u.get("balance").getAsDouble() : 0;
				for (JsonObject b : bookings) if (i(products.get(i(b, "pid")), "uid") == uid && paid(b)) sum += Double.parseDouble(s(b, "price_final"));
				for (JsonObject w : withdrawals) if (i(w, "uid") == uid) sum -= Double.parseDouble(s(w, "money"));
				return ok(String.format(Locale.US, "%.2f", sum));
			}
			case "/withdraw-account/user-withdraw-list": {
				List<Object> l = new ArrayList<>();
				for (JsonObject w : withdrawals) if (i(w, "uid") == uid) l.add(o("bank_name", s(w, "bank_name"), "money", s(w, "money"), "created_at", s(w, "created_at")));
				return page(l, r, null);
			}
			case "/api/hug/booked-date": {
				TreeSet<String> d = new TreeSet<>();
				for (JsonObject b : bookings) if (i(products.get(i(b, "pid")), "uid") == uid) d.add(day(i(b, "product_time")));
				return ok(new ArrayList<>(d));
			}
			case "/api/hug/order-oneday": {
				List<Object> l = new ArrayList<>();
				for (JsonObject pr : products.values()) {
					if (i(pr, "uid") != uid) continue;
					List<Object> bl = new ArrayList<>();
					for (JsonObject b : bookings) if (i(b, "pid") == i(pr, "pid") && day(i(b, "product_time")).equals(r.s("date"))) {
						JsonObject c = users.get(i(b, "uid"));
						// shown as it comes (HugDataActivity), so the time of day of that date
						bl.add(o("username", s(c, "username"), "avator", s(c, "avator"), "quota", s(b, "quota"),
								"product_time", new SimpleDateFormat("HH:mm").format(new Date(b.get("product_time").getAsLong() * 1000))));
					}
					l.add(o("main_title", s(pr, "main_title"), "booking", bl));
				}
				return ok(l);
			}
			case "/hug-booking/index": {
				JsonObject pr = products.get(r.i("pid", -1));
				if (pr == null || i(pr, "uid") != uid) return err(1, "活动不存在");
				int st = r.i("status", 0);
				List<Object> l = new ArrayList<>();
				for (JsonObject b : bookings) if (i(b, "pid") == i(pr, "pid") && (st == 0 || i(b, "status") == st)) {
					JsonObject c = users.get(i(b, "uid"));
					l.add(o("bid", i(b, "bid"), "username", s(c, "username"), "avator", s(c, "avator"), "live_place", s(c, "live_place"),
							"price_final", s(b, "price_final"), "created_at", b.get("created_at").getAsLong(), "quota", i(b, "quota"), "status", i(b, "status")));
				}
				return ok(o("bookings", l));
			}
			case "/api/live/create": {
				if (r.s("title").isEmpty()) return err(1, "请输入直播标题");
				JsonObject l = new JsonObject();
				int id = ++seq, room = 200000 + id;
				l.addProperty("live_id", id);
				l.addProperty("uid", uid);
				l.addProperty("main_title", r.s("title"));
				l.addProperty("live_place", r.s("place"));
				l.addProperty("label", r.s("label"));
				l.addProperty("category", r.s("category_id").isEmpty() ? "0" : r.s("category_id"));
				l.addProperty("theme_id", r.s("theme_id"));
				l.addProperty("schedule_id", r.s("schedule_id"));
				l.addProperty("is_live", 1);
				l.addProperty("live_room_id", room);
				l.addProperty("live_group_id", "group" + room);
				String cover = store(r, "surface_url");
				l.addProperty("surface_url", cover == null ? IMG : cover);
				l.addProperty("live_url", "rtmp://live.stand-in/live/" + room);
				l.addProperty("replay_url", "");
				l.addProperty("created_at", System.currentTimeMillis() / 1000);
				lives.add(l);
				for (JsonElement e : seed.getAsJsonArray("schedules")) if (s(e, "schedule_id").equals(r.s("schedule_id")) && !r.s("schedule_id").isEmpty()) e.getAsJsonObject().addProperty("live_id", id);
				return ok(o("live_id", String.valueOf(id), "room_id", room, "group_id", "group" + room));
			}
			case "/api/live/join-room-member": {
				int room = r.i("live_room_id", -1);
				members.computeIfAbsent(room, k -> new LinkedHashSet<>()).add(uid);
				List<Object> l = new ArrayList<>();
				for (int m : members.get(room)) { JsonObject x = users.get(m); l.add(o("uid", s(x, "uid"), "username", s(x, "username"), "avator", s(x, "avator"))); }
				return ok(l);
			}
			case "/api/live/recommend-follow": {
				List<Object> l = new ArrayList<>();
				for (JsonObject x : users.values()) {
					if (eq(x, me) || follows.contains(uid + ">" + s(x, "uid")) || !hasLives(x)) continue;
					List<Object> ls = new ArrayList<>();
					for (JsonObject lv : lives) if (i(lv, "uid") == i(x, "uid")) ls.add(o("live_id", s(lv, "live_id"), "main_title", s(lv, "main_title"), "surface_url", s(lv, "surface_url"), "live_url", s(lv, "live_url")));
					l.add(o("uid", s(x, "uid"), "username", s(x, "username"), "avator", s(x, "avator"), "lives", ls));
				}
				return page(l, r, null);
			}
			case "/api/live/my-follow-index": {
				List<Object> l = new ArrayList<>();
				for (int k = lives.size() - 1; k >= 0; k--) if (follows.contains(uid + ">" + s(lives.get(k), "uid"))) l.add(liveJson(lives.get(k), me));
				return page(l, r, null);
			}
			case "/api/live/report": {
				JsonObject rep = new JsonObject();
				for (Map.Entry<String, String> e : r.p.entrySet()) rep.addProperty(e.getKey(), e.getValue());
				rep.addProperty("uid", uid);
				reports.add(rep);
				return ok(o());
			}
			case "/api/live/click": {
				JsonObject l = live(r.i("live_id", -1));
				if (l == null) return err(1, "直播不存在");
				String k = r.s("action").equals("3") ? "share_num" : r.s("action").equals("2") ? "like_num" : "seen_num";
				l.addProperty(k, i(l, k) + 1);
				clicks.add(G.toJsonTree(r.p).getAsJsonObject());
				return ok(o(k, i(l, k)));
			}
			}
			return null;
		}

		// products
		Map<String, Object> productIndex() {
			List<Object> banner = new ArrayList<>(), arrow = new ArrayList<>(), hot = new ArrayList<>(), story = new ArrayList<>();
			for (JsonObject pr : products.values()) if (pr.has("banner") && pr.get("banner").getAsBoolean())
				banner.add(o("product", product(pr, null), "user", userMini(users.get(i(pr, "uid")))));
			for (JsonElement c : seed.getAsJsonArray("categories")) {
				List<Object> d = new ArrayList<>();
				Set<Integer> hosts = new HashSet<>();
				for (JsonObject pr : products.values()) if (i(pr, "category_id") == i(c, "category_id")) {
					d.add(o("user", userMini(users.get(i(pr, "uid"))), "product", product(pr, null)));
					hosts.add(i(pr, "uid"));
				}
				if (!d.isEmpty()) arrow.add(o("category", o("category", s(c, "category"), "category_id", i(c, "category_id"), "hug_num", hosts.size(), "icon_imgurl", s(c, "icon_imgurl")), "data", d));
			}
			for (JsonElement g : seed.getAsJsonArray("regions")) if (g.getAsJsonObject().has("hot"))
				hot.add(o("region_id", i(g, "region_id"), "region_name", s(g, "region_name"), "surface_url", s(g, "surface_url")));
			for (JsonObject d : details) story.add(o("main_title", s(d, "description"), "surface_url", s(d, "img_url"), "uid", s(d, "uid")));
			return o("banner", banner, "arrow", arrow, "hot", hot, "story", story);
		}

		Map<String, Object> product(JsonObject pr, Integer me) {
			int pid = i(pr, "pid");
			JsonObject g = region(i(pr, "region_id"));
			return o("pid", pid, "uid", s(pr, "uid"), "category_id", s(pr, "category_id"), "region_id", s(pr, "region_id"), "city_id", s(pr, "region_id"),
					"main_title", s(pr, "main_title"), "sub_title", s(pr, "sub_title"), "index_img_url", s(pr, "index_img_url"), "detail_surface_url", s(pr, "index_img_url"),
					"img_url", s(pr, "index_img_url"), "price_total", s(pr, "price_total"), "region", g == null ? "" : s(g, "region_name"),
					"favorite_num", favCount(pid), "like_num", likeNum(pr), "is_favorite", me != null && favs.contains(me + ">" + pid) ? "1" : "0",
					"duration", s(pr, "duration"), "meet_address", s(pr, "meet_address"), "feature", s(pr, "feature"), "status", s(pr, "status"), "deal_num", dealNum(pid), "created_at", s(pr, "created_at"));
		}

		Object productList(Req r, Integer me) {
			String pid = r.s("pid"), reg = r.s("region_id"), tag = r.s("tag_id"), sort = r.s("sort");
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject pr : products.values()) {
				if (!pid.isEmpty() && !pid.equals("0") && !pid.equals(s(pr, "category_id"))) continue;
				if (!reg.isEmpty() && !reg.equals("0") && !reg.equals(s(pr, "region_id"))) continue;
				if (!tag.isEmpty() && !tag.equals("0") && !pr.getAsJsonArray("tags").contains(new JsonPrimitive(Integer.parseInt(tag)))) continue;
				l.add(pr);
			}
			Comparator<JsonObject> c = null;
			if (sort.startsWith("like_num")) c = Comparator.comparingInt(this::likeNum);
			if (sort.startsWith("price_total")) c = Comparator.comparingDouble(x -> Double.parseDouble(s(x, "price_total")));
			if (c != null) l.sort(sort.endsWith(" desc") ? c.reversed() : c);
			List<Object> out = new ArrayList<>();
			for (JsonObject pr : l) {
				Map<String, Object> m = product(pr, me);
				m.put("u", userMini(users.get(i(pr, "uid"))));
				out.add(m);
			}
			return page(out, r, null);
		}

		int likeNum(JsonObject pr) { return i(pr, "like_num") + favCount(i(pr, "pid")); }

		boolean paid(JsonObject b) { return i(b, "status") == 3 || i(b, "status") == 4; }

		int dealNum(int pid) { int n = 0; for (JsonObject b : bookings) if (i(b, "pid") == pid && paid(b)) n++; return n; }

		Object quotas(int pid) {
			JsonObject pr = products.get(pid);
			if (pr == null) return err(1, "活动不存在");
			JsonObject days = new JsonObject();
			Calendar cal = Calendar.getInstance();
			for (int d = 1; d <= i(pr, "quota_days"); d++) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
				String day = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
				JsonObject slots = new JsonObject();
				for (Map.Entry<String, JsonElement> e : pr.getAsJsonObject("quotas").entrySet()) {
					int left = e.getValue().getAsInt() - booked(pid, day, e.getKey());
					if (left > 0) slots.addProperty(e.getKey(), left);
				}
				if (slots.size() > 0) days.add(day, slots);
			}
			return ok(Collections.singletonList(days));
		}

		int booked(int pid, String day, String time) {
			int n = 0;
			for (JsonObject b : bookings) if (i(b, "pid") == pid && i(b, "status") != 2 && i(b, "status") != 7) {
				long t = b.get("product_time").getAsLong() * 1000;
				if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)).equals(day) && new SimpleDateFormat("HH:mm").format(new Date(t)).equals(time)) n += i(b, "quota");
			}
			return n;
		}

		Object book(Req r, int uid) {
			JsonObject pr = products.get(r.i("pid", -1));
			if (pr == null) return err(1, "活动不存在");
			String zone = r.s("mobile_zone"), mobile = r.s("mobile");
			if (mobile.isEmpty()) return err(1, "手机号不能为空", o("mobile", "手机号不能为空"));
			String code = sms.get(zone + ":" + mobile);
			if (code == null || !code.equals(r.s("code"))) return err(1, "验证码错误", o("code", "验证码错误"));
			int num = r.i("num", 0);
			long time = r.i("time", 0);
			if (num < 1) return err(1, "预约人数不正确", o("num", "预约人数不正确"));
			Date d = new Date(time * 1000);
			String day = new SimpleDateFormat("yyyy-MM-dd").format(d), hm = new SimpleDateFormat("HH:mm").format(d);
			JsonElement q = pr.getAsJsonObject("quotas").get(hm);
			Calendar today = Calendar.getInstance();
			if (q == null || time * 1000 < today.getTimeInMillis() || time * 1000 > today.getTimeInMillis() + (i(pr, "quota_days") + 1) * 86400000L)
				return err(1, "该日期不可预约", o("time", "该日期不可预约"));
			if (q.getAsInt() - booked(i(pr, "pid"), day, hm) < num) return err(1, "名额不足", o("num", "名额不足"));
			sms.remove(zone + ":" + mobile);
			JsonObject b = new JsonObject();
			b.addProperty("bid", ++seq);
			b.addProperty("uid", uid);
			b.addProperty("pid", i(pr, "pid"));
			b.addProperty("mobile_zone", zone);
			b.addProperty("mobile", mobile);
			b.addProperty("quota", num);
			b.addProperty("product_time", time);
			b.addProperty("price_final", String.format(Locale.US, "%.2f", Double.parseDouble(s(pr, "price_total")) * num));
			b.addProperty("status", 1);
			b.addProperty("paid", false);
			b.addProperty("created_at", System.currentTimeMillis() / 1000);
			bookings.add(b);
			return ok(o("booking_id", i(b, "bid")));
		}

		JsonObject booking(int bid) {
			for (JsonObject b : bookings) if (i(b, "bid") == bid) return b;
			return null;
		}

		Map<String, Object> allHot(String key, String id, String name, boolean icon) {
			List<Object> all = new ArrayList<>(), hot = new ArrayList<>();
			for (JsonElement e : seed.getAsJsonArray(key)) {
				Map<String, Object> m = o(id, s(e, id), name, s(e, name));
				if (icon) m.put("icon_imgurl", s(e, "icon_imgurl"));
				all.add(m);
				if (e.getAsJsonObject().has("hot")) hot.add(m);
			}
			return o("all", all, "hot", hot);
		}

		Map<String, Object> tags() {
			List<Object> all = new ArrayList<>(), hot = new ArrayList<>();
			for (JsonElement e : seed.getAsJsonArray("tags")) {
				Map<String, Object> m = o("tag", s(e, "tag"), "tag_id", s(e, "tag_id"), "pid", s(e, "category_id"));
				all.add(m);
				if (e.getAsJsonObject().has("hot")) hot.add(m);
			}
			return o("all", all, "hot", hot);
		}

		JsonObject region(int id) {
			for (JsonElement e : seed.getAsJsonArray("regions")) if (i(e, "region_id") == id) return e.getAsJsonObject();
			return null;
		}

		List<Object> places(String parent) {
			List<Object> l = new ArrayList<>();
			for (JsonElement e : seed.getAsJsonArray("places")) if (s(e, "parent").equals(parent)) l.add(o("region_id", s(e, "region_id"), "region_name", s(e, "region_name")));
			return l;
		}

		String place(String id) {
			for (JsonElement e : seed.getAsJsonArray("places")) if (s(e, "region_id").equals(id)) return s(e, "region_name");
			return "";
		}

		// accounts
		JsonObject userByPhone(String zone, String mobile) {
			for (JsonObject x : users.values()) if (s(x, "mobile_zone").equals(zone) && s(x, "mobile").equals(mobile)) return x;
			return null;
		}

		Object sendSms(Req r) {
			String zone = r.s("mobile_zone"), mobile = r.s("mobile");
			if (zone.isEmpty()) return err(1, "区号不能为空", o("mobile_zone", Collections.singletonList("区号不能为空")));
			if (!mobile.matches("\\d{5,15}")) return err(1, "手机号格式不正确", o("mobile", Collections.singletonList("手机号格式不正确")));
			String code = String.format("%06d", rnd.nextInt(1000000));
			// The code is only kept in memory, where tests read it through smsCode. No text
			// message is sent.
			sms.put(zone + ":" + mobile, code);
			return ok(o());
		}

		Map<String, Object> checkPhoneCode(Req r) {
			String zone = r.s("mobile_zone"), mobile = r.s("mobile"), code = sms.get(zone + ":" + mobile);
			if (!mobile.matches("\\d{5,15}")) return o("mobile", Collections.singletonList("手机号格式不正确"));
			if (code == null || !code.equals(r.s("smsCode"))) return o("smsCode", Collections.singletonList("验证码错误"));
			if (r.s("password").length() < 6) return o("password", Collections.singletonList("密码至少6位"));
			return null;
		}

		Object signup(Req r) {
			Map<String, Object> e = checkPhoneCode(r);
			if (e == null && userByPhone(r.s("mobile_zone"), r.s("mobile")) != null) e = o("mobile", Collections.singletonList("该手机号已注册"));
			if (e != null) return err(1, ((List<?>) e.values().iterator().next()).get(0).toString(), e);
			sms.remove(r.s("mobile_zone") + ":" + r.s("mobile"));
			JsonObject u = newUser(r.s("username").isEmpty() ? "用户" + r.s("mobile") : r.s("username"));
			u.addProperty("mobile_zone", r.s("mobile_zone"));
			u.addProperty("mobile", r.s("mobile"));
			u.addProperty("password", r.s("password"));
			return ok(o("uid", s(u, "uid"), "username", s(u, "username")));
		}

		JsonObject newUser(String name) {
			JsonObject u = new JsonObject();
			int uid = ++seq;
			u.addProperty("uid", uid);
			u.addProperty("username", name);
			u.addProperty("avator", IMG);
			u.addProperty("surface_url", IMG);
			u.addProperty("is_hug", 0);
			u.addProperty("gender", 0);
			users.put(uid, u);
			return u;
		}

		Object resetPassword(Req r) {
			Map<String, Object> e = checkPhoneCode(r);
			JsonObject u = userByPhone(r.s("mobile_zone"), r.s("mobile"));
			if (e == null && u == null) e = o("mobile", Collections.singletonList("该手机号未注册"));
			if (e != null) return err(1, ((List<?>) e.values().iterator().next()).get(0).toString(), e);
			sms.remove(r.s("mobile_zone") + ":" + r.s("mobile"));
			u.addProperty("password", r.s("password"));
			return ok(o());
		}

		Object login(Req r, HttpExchange ex) {
			JsonObject u = userByPhone(r.s("mobile_zone"), r.s("mobile"));
			if (u == null || !s(u, "password").equals(r.s("password"))) return err(1, "手机号或密码错误");
			return session(u, ex);
		}

		Object session(JsonObject u, HttpExchange ex) {
			String sid = sid();
			sessions.put(sid, i(u, "uid"));
			ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
			return ok(o("uid", s(u, "uid"), "username", s(u, "username")));
		}

		String sid() { return Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime()); }

		Object snsLogin(Req r, HttpExchange ex) {
			JsonObject sns = seed.getAsJsonObject("sns");
			// Authorisation is only a match against the token and openid in the seed. Nothing is
			// checked with a login provider.
			if (!s(sns, "token").equals(r.s("access_token")) || !s(sns, "openid").equals(r.s("openid"))) return err(1, "授权失败");
			JsonObject u = null;
			for (JsonObject x : users.values()) if (s(x, "openid").equals(r.s("openid"))) u = x;
			if (u == null) { u = newUser(s(sns, "username")); u.addProperty("openid", r.s("openid")); }
			return session(u, ex);
		}

		Map<String, Object> profile(JsonObject t, Integer me) {
			int uid = i(t, "uid");
			List<Object> ds = new ArrayList<>();
			for (JsonObject d : details) if (i(d, "uid") == uid) ds.add(detail(d));
			int pn = 0, ln = 0;
			for (JsonObject pr : products.values()) if (i(pr, "uid") == uid) pn++;
			for (JsonObject l : lives) if (i(l, "uid") == uid) ln++;
			String zone = s(t, "mobile_zone"), zd = "";
			for (JsonElement c : seed.getAsJsonArray("countries")) if (s(c, "code").equals(zone)) zd = s(c, "country") + "+" + zone;
			int g = t.has("gender") ? i(t, "gender") : 0;
			return o("uid", s(t, "uid"), "username", s(t, "username"), "avator", s(t, "avator"), "surface_url", s(t, "surface_url"), "hug_imgurl", s(t, "hug_imgurl"),
					"live_place", s(t, "live_place"), "introduction", s(t, "introduction"), "tls_sig", "sig" + s(t, "uid"),
					"mobile", s(t, "mobile"), "mobile_zone", zone, "mobile_zone_desc", zd,
					"fans_num", count(">" + uid), "follow_num", countFrom(uid), "product_num", pn, "live_num", ln, "is_hug", t.has("is_hug") ? i(t, "is_hug") : 0,
					"gender", g, "gender_desc", g == 1 ? "男" : g == 2 ? "女" : "", "realname", s(t, "realname"), "email", s(t, "email"), "profession", s(t, "profession"),
					"live_year", s(t, "live_year"), "weixin", s(t, "weixin"), "weibo", s(t, "weibo"), "qq", s(t, "qq"),
					"country", s(t, "country"), "country_id", s(t, "country_id"), "province", s(t, "province"), "province_id", s(t, "province_id"), "city", s(t, "city"), "city_id", s(t, "city_id"),
					"has_followed", me != null && follows.contains(me + ">" + uid) ? 1 : 0, "introduce_num", ds.size(), "details", ds);
		}

		Object submitProfile(Req r, JsonObject u) {
			if (r.p.containsKey("username") && r.s("username").isEmpty()) return err(1, "用户名不能为空", o("username", "用户名不能为空"));
			if (!r.s("email").isEmpty() && !r.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err(1, "邮箱格式不正确", o("email", "邮箱格式不正确"));
			if (!r.s("mobile").isEmpty()) {
				JsonObject x = userByPhone(r.s("mobile_zone"), r.s("mobile"));
				if (x != null && x != u) return err(1, "该手机号已被使用", o("mobile", "该手机号已被使用"));
			}
			if (!r.s("gender").isEmpty() && !r.s("gender").matches("[012]")) return err(1, "性别不正确", o("gender", "性别不正确"));
			for (String k : new String[]{"username", "realname", "email", "profession", "introduction", "live_year", "mobile", "mobile_zone", "weixin", "weibo", "qq",
					"country", "country_id", "province", "province_id", "city", "city_id"})
				if (r.p.containsKey(k)) u.addProperty(k, r.s(k));
			if (!r.s("gender").isEmpty()) u.addProperty("gender", r.i("gender", 0));
			String place = !r.s("city").isEmpty() ? r.s("city") : !r.s("city_id").isEmpty() ? place(r.s("city_id")) : r.s("country");
			if (!place.isEmpty()) u.addProperty("live_place", place);
			String img = store(r, "hug_url");
			if (img != null) u.addProperty("hug_imgurl", img);
			if (r.s("is_hug").equals("1") && i(u, "is_hug") == 0) u.addProperty("is_hug", 1);
			return ok(o("uid", s(u, "uid"), "is_hug", i(u, "is_hug")));
		}

		Map<String, Object> detail(JsonObject d) {
			return o("detail_id", i(d, "detail_id"), "uid", s(d, "uid"), "description", s(d, "description"), "img_url", s(d, "img_url"), "index", i(d, "index"));
		}

		Object detailCreate(Req r, int uid) {
			JsonObject d = null;
			int id = r.i("detail_id", 0);
			if (id > 0) {
				for (JsonObject x : details) if (i(x, "detail_id") == id) d = x;
				if (d == null || i(d, "uid") != uid) return err(1, "故事不存在");
			}
			String img = store(r, "img_url");
			if (d == null) {
				if (img == null && r.s("description").isEmpty()) return err(1, "请添加图片或描述", o("description", "请添加图片或描述"));
				int n = 0;
				for (JsonObject x : details) if (i(x, "uid") == uid) n++;
				d = new JsonObject();
				d.addProperty("detail_id", ++seq);
				d.addProperty("uid", uid);
				d.addProperty("index", n + 1);
				d.addProperty("img_url", IMG);
				details.add(d);
			}
			if (img != null) d.addProperty("img_url", img);
			if (r.p.containsKey("description")) d.addProperty("description", r.s("description"));
			return ok(detail(d));
		}

		String store(Req r, String field) {
			byte[] b = r.files.get(field);
			if (b == null || b.length == 0) return null;
			String fn = r.fileNames.get(field), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
			String name = "u" + (++seq) + ext;
			uploads.put(name, b);
			return "/uploads/" + name;
		}

		// lives
		JsonObject live(int id) {
			for (JsonObject l : lives) if (i(l, "live_id") == id) return l;
			return null;
		}

		boolean hasLives(JsonObject u) {
			for (JsonObject l : lives) if (i(l, "uid") == i(u, "uid")) return true;
			return false;
		}

		List<Object> liveList(Req r, Integer me) {
			List<Object> l = new ArrayList<>();
			for (int k = lives.size() - 1; k >= 0; k--) {
				JsonObject x = lives.get(k);
				if (!r.s("uid").isEmpty() && !r.s("uid").equals(s(x, "uid"))) continue;
				if (r.p.containsKey("category") && r.s("category").matches("\\d+") && !r.s("category").equals(s(x, "category"))) continue;
				if (r.s("theme_id").matches("\\d+") && !r.s("theme_id").equals(s(x, "theme_id"))) continue;
				l.add(liveJson(x, me));
			}
			return l;
		}

		Map<String, Object> liveJson(JsonObject l, Integer me) {
			JsonObject h = users.get(i(l, "uid"));
			int st = i(l, "is_live");
			Map<String, Object> uo = o("uid", s(h, "uid"), "username", s(h, "username"), "avator", s(h, "avator"), "live_place", s(h, "live_place"),
					"is_followed", me != null && follows.contains(me + ">" + s(h, "uid")) ? "1" : "0");
			return o("live_id", s(l, "live_id"), "uid", s(l, "uid"), "main_title", s(l, "main_title"), "surface_url", s(l, "surface_url"), "live_place", s(l, "live_place"),
					"label", s(l, "label"), "live_url", s(l, "live_url"), "replay_url", s(l, "replay_url"), "qq_replay_url", s(l, "replay_url"),
					"status", st == 1 ? "1" : st == 0 ? "2" : "0", "is_live", String.valueOf(st), "share_num", s0(l, "share_num"), "like_num", s0(l, "like_num"),
					"seen_num", s0(l, "seen_num"), "category", s(l, "category"), "theme_id", s(l, "theme_id"), "created_at", s(l, "created_at"), "updated_at", s(l, "created_at"),
					"live_room_id", s(l, "live_room_id"), "live_group_id", s(l, "live_group_id"), "chat_room_id", s(l, "live_group_id"), "u", uo);
		}

		Map<String, Object> solar(String theme, Integer me) {
			List<Object> live = new ArrayList<>(), sch = new ArrayList<>();
			for (JsonObject l : lives) if (s(l, "theme_id").equals(theme) && !s(l, "category").equals("1")) live.add(liveJson(l, me));
			for (JsonElement e : seed.getAsJsonArray("schedules")) {
				if (!s(e, "theme_id").equals(theme)) continue;
				JsonObject h = users.get(i(e, "uid"));
				JsonElement lid = e.getAsJsonObject().get("live_id");
				sch.add(o("schedule_id", s(e, "schedule_id"), "theme_id", theme, "uid", s(e, "uid"), "main_title", s(e, "main_title"), "live_place", s(e, "live_place"),
						"schedule_time", s(e, "schedule_time"), "live_id", lid == null ? null : lid.getAsString(), "is_mine", me != null && me == i(e, "uid") ? 1 : 0,
						"can_play", lid == null ? 0 : 1, "u", o("avator", s(h, "avator"), "username", s(h, "username"))));
			}
			return o("live", live, "schedule", sch);
		}

		// pages
		String detailPage(JsonObject pr) {
			if (pr == null) return html("活动", "<p>活动不存在</p>");
			JsonObject h = users.get(i(pr, "uid"));
			JsonObject g = region(i(pr, "region_id"));
			return html(s(pr, "main_title"), "<img src=\"" + s(pr, "index_img_url") + "\"><h1>" + s(pr, "main_title") + "</h1><h2>" + s(pr, "sub_title") + "</h2><p>"
					+ (g == null ? "" : s(g, "region_name")) + " · ￥" + s(pr, "price_total") + "</p><p>Hugger: " + s(h, "username") + "</p><p>" + s(pr, "feature") + "</p>");
		}

		String html(String title, String body) {
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
		}

		// helpers
		Map<String, Object> userMini(JsonObject u) { return o("uid", s(u, "uid"), "username", s(u, "username"), "avator", s(u, "avator")); }
		int favCount(int pid) { int n = 0; for (String f : favs) if (f.endsWith(">" + pid)) n++; return n; }
		int count(String suffix) { int n = 0; for (String f : follows) if (f.endsWith(suffix)) n++; return n; }
		int countFrom(int uid) { int n = 0; for (String f : follows) if (f.startsWith(uid + ">")) n++; return n; }
		boolean eq(JsonObject u, Integer me) { return me != null && i(u, "uid") == me; }
		String day(int t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000L)); }

		Map<String, Object> page(List<Object> all, Req r, String key) {
			int n = all.size(), per = Math.max(1, r.i("per-page", 20)), pg = Math.max(1, r.i("page", 1));
			List<Object> l = all.subList(Math.min(n, (pg - 1) * per), Math.min(n, pg * per));
			Map<String, Object> m = ok(key == null ? l : o(key, l));
			m.put("meta", o("totalCount", n, "pageCount", (n + per - 1) / per, "currentPage", pg, "perPage", per));
			return m;
		}
	}

	static Map<String, Object> ok(Object data) { return ok(data, ""); }
	static Map<String, Object> ok(Object data, String msg) { return o("code", 0, "message", msg, "data", data, "meta", new ArrayList<>()); }
	static Map<String, Object> err(int code, String msg) { return err(code, msg, o()); }
	static Map<String, Object> err(int code, String msg, Object data) { return o("code", code, "message", msg, "data", data, "meta", new ArrayList<>()); }

	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	static byte[] png() {
		try {
			java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) im.setRGB(x, y, 0xCCDDEE);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			javax.imageio.ImageIO.write(im, "png", b);
			return b.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static List<JsonElement> list(JsonArray a) { List<JsonElement> l = new ArrayList<>(); a.forEach(l::add); return l; }
	static String s(JsonElement o, String k) { JsonElement e = o == null ? null : o.getAsJsonObject().get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
	static String s0(JsonElement o, String k) { String v = s(o, k); return v.isEmpty() ? "0" : v; }
	static int i(JsonElement o, String k) { String v = s(o, k); return v.isEmpty() ? 0 : Integer.parseInt(v); }
}
