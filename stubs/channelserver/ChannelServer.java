package channelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel's account and payment server, which is not part of this project. An
 * HTTPS server on 127.0.0.1, named localhost (its key and self-signed certificate are in
 * channelserver.p12; test runs trust it through truststore.p12), that keeps accounts, SMS codes, sessions and orders in memory and
 * answers the SDK's form requests in the JSON that com.sdk.http.JsonParser reads. It plays the
 * SMS gateway too: each code it sends is printed. It is billing: every order it makes stays
 * unpaid, and its pay page says so.
 */
public class ChannelServer {
	private static final String[][] PAY_CHANNELS = { { "alipay", "支付宝" }, { "wxpay", "微信" } };

	private static final char[] KEY_PASSWORD = "channelserver".toCharArray();

	private final HttpsServer server;
	private final String address;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private int nextUid = 10001;

	private static class Account {
		String uid, name, password, mobile;
	}

	private static class Session {
		String token;
		Account user;
	}

	private static class Order {
		String no, billno, amount, payChannel, roleId, roleName, productId, productName;
		Account user;
	}

	public ChannelServer(int port) throws IOException, GeneralSecurityException {
		address = "https://localhost:" + port;
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/channelserver/channelserver.p12")) {
			keys.load(in, KEY_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, KEY_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Where the server answers, as pages name it. */
	public String address() {
		return address;
	}

	/** The code the SMS gateway last sent to mobile, as the phone would show it. */
	public synchronized String lastSms(String mobile) {
		return smsCodes.get(mobile);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body;
		String type = "application/json; charset=utf-8";
		try {
			if (path.startsWith("/Api/")) {
				body = api(path.substring(path.lastIndexOf('/') + 1), form(exchange)).toString();
			} else {
				body = page(path, form(exchange));
				type = "text/html; charset=utf-8";
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The request's form: the query and the body. Keys that arrive empty stay "". */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			text = query + "&" + text;
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq >= 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String get(Map<String, String> form, String key) {
		String value = form.get(key);
		return value == null ? "" : value;
	}

	private static JSONObject answer(boolean result, String msg) throws JSONException {
		return new JSONObject().put("result", result).put("msg", msg);
	}

	private String digits(int count) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < count; i++) {
			code.append(random.nextInt(10));
		}
		return code.toString();
	}

	private JSONObject api(String method, Map<String, String> form) throws JSONException {
		if (method.equals("SdkInit")) {
			if (get(form, "appid").isEmpty()) {
				return answer(false, "缺少appid");
			}
			Session session = new Session();
			session.token = digits(16);
			String sessid = digits(12);
			sessions.put(sessid, session);
			return answer(true, "初始化成功").put("data", new JSONObject().put("token", session.token)
					.put("sessid", sessid).put("qq", "").put("phone", "").put("fpwd", ""));
		}
		Session session = sessions.get(get(form, "sessid"));
		if (session == null || !session.token.equals(get(form, "token"))) {
			return answer(false, "会话无效，请重新进入游戏");
		}
		switch (method) {
		case "RequestSMS":
			return requestSms(get(form, "mobile"), get(form, "type"));
		case "Register":
			return register(session, form);
		case "Login":
			Account account = accounts.get(get(form, "uname"));
			if (account == null) {
				return answer(false, "账号不存在");
			}
			if (!account.password.equals(get(form, "password"))) {
				return answer(false, "密码错误");
			}
			return login(session, account, false);
		case "ResetPwd":
			return resetPassword(form);
		}
		if (session.user == null) {
			return answer(false, "请先登录");
		}
		switch (method) {
		case "GetPay":
			JSONArray paylist = new JSONArray();
			for (String[] channel : PAY_CHANNELS) {
				paylist.put(new JSONObject().put("paychar", channel[0]).put("payname", channel[1])
						.put("overdrawn", 0));
			}
			return answer(true, "").put("data", new JSONObject().put("glod", 0).put("money", 0)
					.put("rate", 10).put("paylist", paylist));
		case "CenterToPay":
			return centerPay(session, form);
		case "Loginout":
			session.user = null;
			return answer(true, "已退出登录");
		}
		return answer(false, "未知接口 " + method);
	}

	private Account byMobile(String mobile) {
		for (Account account : accounts.values()) {
			if (mobile.equals(account.mobile)) {
				return account;
			}
		}
		return null;
	}

	/** Type "1" is for registering the mobile, "2" for resetting its account's password. */
	private JSONObject requestSms(String mobile, String type) throws JSONException {
		if (!mobile.matches("1[0-9]{10}")) {
			return answer(false, "手机号格式错误");
		}
		if (type.equals("1") && byMobile(mobile) != null) {
			return answer(false, "该手机号已注册");
		}
		if (type.equals("2") && byMobile(mobile) == null) {
			return answer(false, "该手机号未注册");
		}
		String code = digits(6);
		smsCodes.put(mobile, code);
		System.out.println("[SMS to " + mobile + "] 验证码 " + code);
		return answer(true, "验证码已发送");
	}

	/** A code is good once: a used one, or one replaced by a newer one, is refused. */
	private boolean useCode(String mobile, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
			return false;
		}
		smsCodes.remove(mobile);
		return true;
	}

	private static boolean passwordOk(String password) {
		return password.length() >= 6 && password.length() <= 20;
	}

	private JSONObject register(Session session, Map<String, String> form) throws JSONException {
		Account account = new Account();
		account.uid = String.valueOf(nextUid);
		account.name = get(form, "uname");
		account.password = get(form, "password");
		String code = get(form, "verifycode");
		if (get(form, "visitor").equals("1")) {
			account.name = "guest" + account.uid;
			account.password = digits(8);
		} else if (!code.isEmpty()) {
			// A mobile registration: the name is the mobile, and the password made here if none.
			account.mobile = account.name;
			if (byMobile(account.mobile) != null) {
				return answer(false, "该手机号已注册");
			}
			if (!useCode(account.mobile, code)) {
				return answer(false, "验证码错误或已失效");
			}
			if (account.password.isEmpty()) {
				account.password = digits(8);
			}
		} else if (account.name.isEmpty()) {
			return answer(false, "请输入账号");
		} else if (accounts.containsKey(account.name)) {
			return answer(false, "该账号已被注册");
		} else if (!passwordOk(account.password)) {
			return answer(false, "密码须为6-20位字符");
		}
		nextUid++;
		accounts.put(account.name, account);
		return login(session, account, true);
	}

	private JSONObject login(Session session, Account account, boolean registered)
			throws JSONException {
		session.user = account;
		JSONObject data = new JSONObject().put("gametoken", digits(20))
				.put("time", String.valueOf(System.currentTimeMillis() / 1000))
				.put("uid", account.uid)
				.put("userurl", address + "/User/Info?uid=" + account.uid)
				.put("orderurl", address + "/User/Orders?uid=" + account.uid);
		if (registered) {
			data.put("msgname", account.name).put("msgpwd", account.password);
		}
		return answer(true, registered ? "注册成功" : "登录成功").put("data", data);
	}

	/** The new password arrives under the empty key. */
	private JSONObject resetPassword(Map<String, String> form) throws JSONException {
		String mobile = get(form, "mobile");
		Account account = byMobile(mobile);
		if (account == null) {
			return answer(false, "该手机号未注册");
		}
		if (!useCode(mobile, get(form, "verifycode"))) {
			return answer(false, "验证码错误或已失效");
		}
		if (!passwordOk(get(form, ""))) {
			return answer(false, "密码须为6-20位字符");
		}
		account.password = get(form, "");
		return answer(true, "密码已重置");
	}

	private JSONObject centerPay(Session session, Map<String, String> form) throws JSONException {
		Order order = new Order();
		order.amount = get(form, "amount");
		order.payChannel = get(form, "paychar");
		if (!order.amount.matches("[1-9][0-9]*")) {
			return answer(false, "金额错误");
		}
		boolean known = false;
		for (String[] channel : PAY_CHANNELS) {
			known |= channel[0].equals(order.payChannel);
		}
		if (!known) {
			return answer(false, "不支持的支付方式");
		}
		order.no = "P" + (orders.size() + 1);
		order.billno = get(form, "billno");
		order.roleId = get(form, "roleid");
		order.roleName = get(form, "rolename");
		order.productId = get(form, "productId");
		order.productName = get(form, "productName");
		order.user = session.user;
		orders.put(order.no, order);
		return answer(true, "下单成功").put("data", new JSONObject().put("Billno", order.no)
				.put("PayUrl", address + "/Pay/Order?no=" + order.no));
	}

	/** The pages the SDK opens: an order's pay page, and the user's own pages. */
	private String page(String path, Map<String, String> query) {
		StringBuilder html = new StringBuilder("<html><meta charset=\"utf-8\"><body>");
		if (path.equals("/Pay/Order") && orders.containsKey(get(query, "no"))) {
			html.append(orderLine(orders.get(get(query, "no"))));
		} else if (path.startsWith("/User/")) {
			for (Account account : accounts.values()) {
				if (account.uid.equals(get(query, "uid"))) {
					html.append("<h3>").append(account.name).append(" (uid ").append(account.uid)
							.append(")</h3>");
				}
			}
			for (Order order : orders.values()) {
				if (path.equals("/User/Orders") && order.user.uid.equals(get(query, "uid"))) {
					html.append(orderLine(order));
				}
			}
		} else {
			return "";
		}
		return html.append("</body></html>").toString();
	}

	private static String orderLine(Order order) {
		return "<p>订单 " + order.no + " (" + order.billno + "): " + order.productName + " x "
				+ order.roleName + ", " + order.amount + " 元, " + order.payChannel
				+ ": 未支付 (unpaid)</p>";
	}
}
