// Stand-in for the game's servers (account, statistics, QQ login and pay pages): one JDK
// HttpServer answering by path whatever host stubs/hosts points at it. Accounts and sessions live
// in memory; the JSON keys match the SDK's response beans.
package gameserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class GameServer {
	private static final String COOKIE = "PHPSESSID";
	private static GameServer sRunning;

	private final SecureRandom mRandom = new SecureRandom();
	private final Map<String, Map<String, String>> mAccounts = new HashMap<>();
	private final Map<String, String> mSessions = new HashMap<>();
	private final Map<String, String> mOpenIds = new HashMap<>();
	private final Map<String, String> mPhoneCodes = new HashMap<>();
	private final Map<String, String> mGroupKeys = new HashMap<>();
	private final List<Map<String, String>> mRequests = Collections.synchronizedList(new ArrayList<>());
	private String mQQUser;

	/** Starts the server on 127.0.0.1:port once; later calls return the running one. */
	public static synchronized GameServer start(int port) throws IOException {
		if (sRunning == null) {
			GameServer server = new GameServer();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			http.createContext("/", server::handle);
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "game-server");
				t.setDaemon(true);
				return t;
			}));
			http.start();
			sRunning = server;
		}
		return sRunning;
	}

	/** Every request so far to that path, as its parameters (query and form body). */
	public List<Map<String, String>> requests(String path) {
		List<Map<String, String>> found = new ArrayList<>();
		synchronized (mRequests) {
			for (Map<String, String> request : mRequests) {
				if (path.equals(request.get(":path"))) {
					found.add(request);
				}
			}
		}
		return found;
	}

	/** The code the server sent by SMS to that phone, if any. */
	public synchronized String phoneCode(String phone) {
		return mPhoneCodes.get(phone);
	}

	private String token(int digits) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			sb.append(mRandom.nextInt(10));
		}
		return sb.toString();
	}

	private static Map<String, String> parse(String text, Map<String, String> into) {
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return into;
	}

	private static String sessionCookie(HttpExchange exchange) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
			for (String part : header.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(COOKIE)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	private static Map<String, Object> status(String status, String msg) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("status", status);
		body.put("msg", msg);
		return body;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = parse(exchange.getRequestURI().getRawQuery(), new LinkedHashMap<>());
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			parse(body.toString(StandardCharsets.UTF_8), p);
		}
		String path = exchange.getRequestURI().getPath();
		p.put(":path", path);
		mRequests.add(p);
		String host = exchange.getRequestHeaders().getFirst("Host");
		Object reply;
		synchronized (this) {
			String user = mSessions.get(sessionCookie(exchange));
			switch (path) {
			case "/login.php":
				reply = login(exchange, p.get("username"), p.get("password"));
				break;
			case "/api/register.php":
				reply = register(p.get("username"), p.get("password"));
				break;
			case "/api/get_openid.php": {
				String key = p.get("type") + ":" + p.get("openid");
				String name = mOpenIds.get(key);
				if (name == null) {
					name = p.get("type") + "_" + p.get("openid");
					register(name, p.get("password"));
					mOpenIds.put(key, name);
				}
				Map<String, Object> body = status("0", "ok");
				body.put("LOGIN_ACCOUNT", name);
				reply = body;
				break;
			}
			case "/api/user_info_jsonp.php": {
				String name = mSessions.get(p.get("session_id"));
				Map<String, Object> body = name == null ? status("1", "Session expired") : status("0", "ok");
				body.put("LOGIN_ACCOUNT", name);
				reply = body;
				break;
			}
			case "/users/users_index.php":
				reply = userInfo(user);
				break;
			case "/users/users_do.php":
				reply = user == null ? status("1", "Please log in first") : usersDo(user, p);
				break;
			case "/getpass.php": {
				Map<String, String> account = mAccounts.get(p.get("username"));
				boolean match = account != null && p.get("email") != null && p.get("email").equals(account.get("email"));
				reply = match ? status("0", "A mail has been sent") : status("1", "The email does not match the account");
				break;
			}
			case "/api/tj.php":
				reply = "ok";
				break;
			case "/api/qq_group.php":
				reply = mGroupKeys.computeIfAbsent(String.valueOf(p.get("game")), g -> token(32)) + "\n";
				break;
			case "/api/qq.php":
				qqLogin(exchange, host, p.get("_qq_action"));
				return;
			case "/pay.php":
				reply = "<html><body>Unpaid: there is no payment service here (amount " + p.get("amount")
						+ ").</body></html>";
				break;
			default:
				send(exchange, 404, "text/plain", "not found");
				return;
			}
		}
		if (reply instanceof String) {
			send(exchange, 200, ((String) reply).startsWith("<") ? "text/html" : "text/plain", (String) reply);
		} else {
			send(exchange, 200, "application/json", JSON.toJSONString(reply));
		}
	}

	private Map<String, Object> register(String name, String password) {
		if (name == null || name.isEmpty() || password == null || mAccounts.containsKey(name)) {
			return status("1", "This username is already taken");
		}
		Map<String, String> account = new HashMap<>();
		account.put("password", password);
		mAccounts.put(name, account);
		return status("0", "Register success");
	}

	private String newSession(HttpExchange exchange, String name) {
		String sid = token(26);
		mSessions.put(sid, name);
		exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; path=/");
		return sid;
	}

	private Map<String, Object> login(HttpExchange exchange, String name, String password) {
		Map<String, String> account = mAccounts.get(name);
		if (account == null || !account.get("password").equals(password)) {
			return status("1", "Wrong username or password");
		}
		Map<String, Object> body = status("0", "Login success");
		body.put("username", name);
		body.put("sessionId", newSession(exchange, name));
		return body;
	}

	private Map<String, Object> userInfo(String user) {
		if (user == null) {
			return status("1", "Please log in first");
		}
		Map<String, Object> body = status("0", "ok");
		body.put("username", user);
		body.put("email", mAccounts.get(user).get("email"));
		body.put("phone", mAccounts.get(user).get("phone"));
		body.put("photo", "");
		return body;
	}

	private Map<String, Object> usersDo(String user, Map<String, String> p) {
		Map<String, String> account = mAccounts.get(user);
		String action = String.valueOf(p.get("do"));
		switch (action) {
		case "userinfo_up":
			account.put("email", p.get("email"));
			return status("0", "Email bound");
		case "send_phone_code":
			// No SMS goes out here: the six-digit code is only stored, and tests read it back
			// through phoneCode.
			mPhoneCodes.put(p.get("phone"), token(6));
			return status("0", "The code has been sent");
		case "bind_phone":
			if (p.get("code") == null || !p.get("code").equals(mPhoneCodes.get(p.get("phone")))) {
				return status("1", "Wrong code");
			}
			account.put("phone", p.get("phone"));
			return status("0", "Phone bound");
		case "modify_password":
			if (p.get("password") == null || !p.get("password").equals(p.get("password2"))) {
				return status("1", "The passwords do not match");
			}
			account.put("password", p.get("password"));
			return status("0", "Password changed");
		default:
			return status("1", "Unknown action " + action);
		}
	}

	/** login shows the QQ sign-in step, callback signs in the local QQ user, done is the end address. */
	private void qqLogin(HttpExchange exchange, String host, String action) throws IOException {
		if ("login".equals(action)) {
			redirect(exchange, "http://" + host + "/api/qq.php?_qq_action=callback");
		} else if ("callback".equals(action)) {
			if (mQQUser == null) {
				mQQUser = "qq_" + token(9);
				register(mQQUser, token(12));
			}
			String sid = newSession(exchange, mQQUser);
			redirect(exchange, "http://" + host + "/api/qq.php?_qq_action=done&username="
					+ URLEncoder.encode(mQQUser, StandardCharsets.UTF_8) + "&session_id=" + sid);
		} else {
			send(exchange, 200, "text/html", "<html><body>QQ login complete</body></html>");
		}
	}

	private static void redirect(HttpExchange exchange, String location) throws IOException {
		exchange.getResponseHeaders().add("Location", location);
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
