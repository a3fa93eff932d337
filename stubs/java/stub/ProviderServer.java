/*
 * Serves form-encoded POSTs on 127.0.0.1. handle sends the location file as it is; for any other
 * path it parses the body with form and passes the path, without its leading slash, to answer,
 * which picks a handler by path. answer is synchronized, so the handlers change the shared maps
 * one request at a time. A JSONException becomes a "-1" refusal, and every reply goes out with
 * HTTP 200. Accounts get uids counted up from 10000001 and a six-digit password, and a request
 * proves its account by sending the uid with the md5 hex of that password.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the provider's server, which cannot be had here: a small HTTP server on
 * 127.0.0.1 that answers the program's requests (form-encoded POST to a path) from its own
 * in-memory state, with the JSON replies the program reads ("result" "0" or a "reason").
 * It also stands in for the payment service ("pay/order"), whose orders stay unpaid.
 */
public class ProviderServer {
	/** One registered account. */
	public static class Account {
		public final String uid;
		public final String phone;
		public final String password;
		public int balance;
		/** The account's red packet: fund in fen, how many more people it may be shared with, valid date. */
		public int shareFund, shareNum;
		public String shareValid = "";
		/** The account's packages: name to description. */
		public final Map<String, String> packages = new LinkedHashMap<String, String>();

		Account(String uid, String phone, String password) {
			this.uid = uid;
			this.phone = phone;
			this.password = password;
		}
	}

	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** The user actions and opened push ids reported by each account. */
	public final Map<String, String> actions = new ConcurrentHashMap<String, String>();
	public final Map<String, String> pushFeedback = new ConcurrentHashMap<String, String>();
	/** The last text "sent by SMS" to each phone number. */
	public final Map<String, String> sms = new ConcurrentHashMap<String, String>();
	/** The callbacks placed by each account: called number and time. */
	public final Map<String, List<String[]>> calls = new ConcurrentHashMap<String, List<String[]>>();
	/** The number-location data served at location/PhoneNumberQuery.dat: "prefix,place" lines. */
	public String locations = "1380013,北京\n1391234,上海\n1352000,广东广州\n010,北京\n021,上海\n";
	/**
	 * The payment stand-in ("pay/order"): each order, id to "uid goodsid price paytype paid(y/n)".
	 * Orders stay unpaid; only a test sets acceptPayment to have them paid.
	 */
	public final Map<String, String> orders = new ConcurrentHashMap<String, String>();
	public volatile boolean acceptPayment = false;
	/**
	 * The configuration that the default configuration request gives, key to value: empty until a
	 * run fills it; the push server's hosts and ports are "tcp_host" and "tcp_port" (comma lists).
	 */
	public final Map<String, String> config = new ConcurrentHashMap<String, String>();
	/** How often the default configuration was asked for. */
	public int defaultConfigAsked;
	/** Each account's sign-ins: the day of the last one and their count, "yyyy-MM-dd n". */
	public final Map<String, String> signins = new ConcurrentHashMap<String, String>();
	/** Each account's backed-up contacts, a JSON array of {name, number}. */
	public final Map<String, String> contacts = new ConcurrentHashMap<String, String>();
	private final Random random = new Random();
	private HttpServer server;

	/** Starts on 127.0.0.1 at port (0 picks a free one); returns the URL prefix to use. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String reply;
		if (exchange.getRequestURI().getPath().equals("/location/PhoneNumberQuery.dat")) {
			reply = locations;
		} else {
			try {
				reply = answer(exchange.getRequestURI().getPath().substring(1), form(exchange.getRequestBody()))
						.toString();
			} catch (JSONException e) {
				reply = "{\"result\":\"-1\",\"reason\":\"" + e.getMessage() + "\"}";
			}
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : buf.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	/** The reply to one request. */
	synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
		switch (path) {
		case "user/reg":
			return register(p.get("phone"));
		case "user/login":
			return login(p.get("account"), p.get("pwd"));
		case "call/callback":
			return callback(p);
		case "call/bill":
			return bill(p);
		case "statistic/count":
			return report(actions, p, "actions");
		case "statistic/push_feedback":
			return report(pushFeedback, p, "push_id");
		case "user/balance":
			return balance(account(p));
		case "user/share_acct":
			return shareBalance(account(p));
		case "user/share_send":
			return share(account(p), p.get("phones"));
		case "pay/order":
			return order(account(p), p);
		case "appserver/default_config":
			defaultConfigAsked++;
			return config.isEmpty() ? refuse("暂无配置") : new JSONObject(config).put("result", "0");
		case "user/sign_in":
			return signIn(account(p));
		case "news/get":
			return news(p.get("uid"), p.get("type"));
		case "contacts/backup":
			return backup(account(p), p.get("contacts"));
		case "contacts/restore":
			return restore(account(p));
		default:
			return refuse("未知的请求");
		}
	}

	/** Makes an account for phone, as registering does, and returns it. */
	public synchronized Account addAccount(String phone) {
		String uid = String.valueOf(10000000 + accounts.size() + 1);
		Account account = new Account(uid, phone, String.valueOf(100000 + random.nextInt(900000)));
		accounts.put(uid, account);
		sms.put(phone, "账号:" + uid + " 密码:" + account.password);
		return account;
	}

	private JSONObject register(String phone) throws JSONException {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return refuse("手机号码不正确");
		}
		for (Account a : accounts.values()) {
			if (a.phone.equals(phone)) {
				return refuse("该手机号码已注册");
			}
		}
		addAccount(phone);
		return ok();
	}

	private JSONObject login(String account, String pwdMd5) throws JSONException {
		for (Account a : accounts.values()) {
			if (a.uid.equals(account) || a.phone.equals(account)) {
				if (md5(a.password).equals(pwdMd5)) {
					return ok().put("uid", a.uid).put("phone", a.phone);
				}
				return refuse("密码错误");
			}
		}
		return refuse("账号不存在");
	}

	private JSONObject report(Map<String, String> reports, Map<String, String> p, String key) throws JSONException {
		Account a = account(p);
		if (a == null) {
			return refuse("账号或密码错误");
		}
		reports.put(a.uid, p.get(key));
		return ok();
	}

	private JSONObject callback(Map<String, String> p) throws JSONException {
		Account a = p.get("kcid") == null ? null : accounts.get(p.get("kcid"));
		if (a == null || !md5(a.password).equals(p.get("pwd"))) {
			return refuse("账号或密码错误");
		}
		String number = p.get("called_number");
		if (number == null || !number.matches("\\d{3,20}")) {
			return refuse("被叫号码不正确");
		}
		calls.computeIfAbsent(a.uid, k -> new ArrayList<String[]>())
				.add(new String[] { number, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) });
		return ok();
	}

	private JSONObject bill(Map<String, String> p) throws JSONException {
		Account a = account(p);
		if (a == null) {
			return refuse("账号或密码错误");
		}
		JSONArray list = new JSONArray();
		for (String[] call : calls.getOrDefault(a.uid, new ArrayList<String[]>())) {
			list.put(new JSONObject().put("called_number", call[0]).put("time", call[1]));
		}
		return ok().put("calls", list);
	}

	private JSONObject balance(Account a) throws JSONException {
		if (a == null) {
			return refuse("账号或密码错误");
		}
		JSONArray packages = new JSONArray();
		for (Map.Entry<String, String> e : a.packages.entrySet()) {
			packages.put(new JSONObject().put("name", e.getKey()).put("des", e.getValue()));
		}
		return ok().put("balance", a.balance).put("packages", packages);
	}

	private JSONObject shareBalance(Account a) throws JSONException {
		if (a == null) {
			return refuse("账号或密码错误");
		}
		return ok().put("balance_info",
				new JSONObject().put("balance", a.shareFund).put("num", a.shareNum).put("valid_date", a.shareValid));
	}

	/** Shares the red packet with each number (comma list): one share each, and an SMS to each. */
	private JSONObject share(Account a, String phones) throws JSONException {
		if (a == null) {
			return refuse("账号或密码错误");
		}
		if (phones == null || phones.length() == 0) {
			return refuse("请选择联系人");
		}
		String[] numbers = phones.split(",");
		if (numbers.length > a.shareNum) {
			return refuse("可分享人数不足");
		}
		a.shareNum -= numbers.length;
		for (String number : numbers) {
			sms.put(number, a.phone + "送您一个红包");
		}
		return ok();
	}

	private JSONObject order(Account a, Map<String, String> p) throws JSONException {
		if (a == null) {
			return refuse("账号或密码错误");
		}
		String id = String.valueOf(orders.size() + 1);
		String paid = acceptPayment ? "y" : "n";
		orders.put(id, a.uid + " " + p.get("goodsid") + " " + p.get("price") + " " + p.get("paytype") + " " + paid);
		return ok().put("order_id", id).put("paid", paid);
	}

	/** One sign-in per account and day. */
	private JSONObject signIn(Account a) throws JSONException {
		if (a == null) {
			return refuse("账号或密码错误");
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String last = signins.get(a.uid);
		if (last != null && last.startsWith(today)) {
			return refuse("您今天已经签到过了，明天再来吧！");
		}
		int count = last == null ? 1 : Integer.parseInt(last.substring(last.indexOf(' ') + 1)) + 1;
		signins.put(a.uid, today + " " + count);
		return ok().put("sign_header", "签到成功").put("sign_explain", "这是您的第" + count + "次签到")
				.put("sign_mode", "1");
	}

	/** The address of the news page of this type, for a known account. */
	private JSONObject news(String uid, String type) throws JSONException {
		if (uid == null || !accounts.containsKey(uid)) {
			return refuse("账号不存在");
		}
		return ok().put("ad_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/news/page?type=" + type);
	}

	private JSONObject backup(Account a, String list) throws JSONException {
		if (a == null) {
			return refuse("账号或密码错误");
		}
		contacts.put(a.uid, list);
		return ok().put("num", new JSONArray(list).length());
	}

	private JSONObject restore(Account a) throws JSONException {
		if (a == null) {
			return refuse("账号或密码错误");
		}
		if (!contacts.containsKey(a.uid)) {
			return refuse("服务器上没有您备份的联系人");
		}
		return ok().put("contacts", new JSONArray(contacts.get(a.uid)));
	}

	/** The account whose uid and md5 password came with the request, or null. */
	Account account(Map<String, String> p) {
		Account a = p.get("uid") == null ? null : accounts.get(p.get("uid"));
		return a != null && md5(a.password).equals(p.get("pwd")) ? a : null;
	}

	static JSONObject ok() throws JSONException {
		return new JSONObject().put("result", "0");
	}

	static JSONObject refuse(String reason) throws JSONException {
		return new JSONObject().put("result", "-1").put("reason", reason);
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
