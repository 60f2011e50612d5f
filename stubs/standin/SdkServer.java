/* Stand-in for the SDK's account, order and game servers (not rebuilt): a plain HTTP server on
 * 127.0.0.1 that answers the app's requests, each answer computed from the request. */
package standin;

import com.pelmetor.crypto.TokenUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkServer implements HttpHandler {
	private final HttpServer server;
	private final String newestVersion;
	private final AtomicLong orders = new AtomicLong(1000);
	/** gameid|server name|role id -> {create time, level, level-up time} */
	private final Map<String, String[]> roles = new ConcurrentHashMap<String, String[]>();
	private final Map<String, String> payTokens = new ConcurrentHashMap<String, String>();
	private final Set<String> registered = ConcurrentHashMap.newKeySet();

	public SdkServer(String newestVersion) throws IOException {
		this.newestVersion = newestVersion;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * Points the app here: Talsaro's plain-HTTP hosts through the JVM's proxy settings, the RH core
	 * through its base url setting.
	 */
	public void pointAppHere() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("rh.base.url", "http://127.0.0.1:" + port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		int status = 200;
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int len; (len = in.read(buffer)) != -1;) {
				body.write(buffer, 0, len);
			}
			String text = body.toString("UTF-8").trim();
			JSONObject answer = answer(exchange.getRequestURI().getPath(), text.isEmpty() ? new JSONObject() : new JSONObject(text));
			if (answer == null) {
				status = 404;
				answer = new JSONObject().put("code", 404).put("message", "not found");
			}
			reply = answer.toString().getBytes("UTF-8");
		} catch (Exception e) {
			status = 400;
			reply = ("{\"code\":400,\"message\":\"" + e.getClass().getSimpleName() + "\"}").getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private JSONObject answer(String path, JSONObject req) throws Exception {
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		if (path.equals("/extend/init.php")) {
			boolean older = isOlder(req.optString("version"));
			return new JSONObject().put("status", older ? 200 : 304).put("msg", older ? "有新版本" : "已是最新版本")
					.put("result", new JSONObject().put("url", older ? downloadUrl(req.optString("game_id")) : ""));
		}
		if (path.equals("/juhe/login/") || path.equals("/extend/login.php") || path.equals("/complex/login.php")) {
			String username = decode(req.optString("username"));
			if (username.isEmpty()) {
				return reply(1, "缺少用户名", new JSONObject());
			}
			String uname = req.optString("prefix") + "___" + username;
			return reply(0, "登录成功", new JSONObject().put("username", uname).put("logintime", now)
					.put("sign", TokenUtils.md5Hex(uname + now)));
		}
		if (path.equals("/extend/unifiedorder.php")) {
			if (!isPositive(req.optString("amount"))) {
				return reply(2, "金额无效", new JSONObject());
			}
			return reply(0, "下单成功", new JSONObject().put("orderid", "SO" + orders.incrementAndGet()));
		}
		if (path.equals("/roleinfo.php")) {
			String key = decode(req.optString("l")) + "|" + decode(req.optString("b")) + "|" + decode(req.optString("d"));
			String level = decode(req.optString("g"));
			String[] role = roles.get(key);
			if (role == null || req.optBoolean("j")) {
				role = new String[] { now, level, now };
			} else if (!role[1].equals(level)) {
				role = new String[] { role[0], level, now };
			}
			roles.put(key, role);
			return new JSONObject().put("a", 1).put("b", "角色信息已保存");
		}
		if (path.equals("/getroleinfo.php")) {
			String[] role = roles.get(req.optString("gameid") + "|" + decode(req.optString("servername")) + "|"
					+ req.optString("roleid"));
			if (role == null) {
				return new JSONObject().put("status", 1).put("msg", "角色不存在");
			}
			return new JSONObject().put("status", 0)
					.put("data", new JSONObject().put("create_time", role[0]).put("now_time", role[2]));
		}
		if (path.equals("/Api/Fusion/Init_V2")) {
			String version = req.optString("version");
			boolean older = isOlder(version);
			boolean forced = older && major(version) < major(newestVersion);
			return new JSONObject().put("result", true).put("code", 0).put("message", "初始化成功")
					.put("data", new JSONObject().put("appid", req.opt("appid")).put("rhid", req.opt("rhid")))
					.put("update", older).put("type", forced ? "force" : "normal")
					.put("url", older ? downloadUrl(req.optString("appid")) : "")
					.put("info", older ? "新版本 " + newestVersion + " 已发布" : "");
		}
		if (path.equals("/Api/Fusion/Login_V2")) {
			String uid = req.optString("uid");
			JSONArray accounts = new JSONArray();
			if (uid.isEmpty()) {
				return reply(1, "缺少uid", new JSONObject().put("accounts", accounts));
			}
			if (!TokenUtils.md5Hex(uid + req.optString("timestamp")).equals(req.optString("token"))) {
				accounts.put(new JSONObject().put("Result", false).put("Msg", "签名错误"));
				return reply(1, "签名错误", new JSONObject().put("accounts", accounts));
			}
			String platformUid = "sj" + req.optString("rhid") + "_" + uid;
			String sdkToken = TokenUtils.randomToken();
			String payToken = TokenUtils.randomToken();
			payTokens.put(payToken, platformUid);
			accounts.put(new JSONObject().put("Result", true).put("Msg", "登录成功").put("Timestamp", now)
					.put("Uid", platformUid).put("Username", req.optString("username"))
					.put("Sign", TokenUtils.md5Hex(platformUid + now)).put("SdkToken", sdkToken)
					.put("VerifySign", TokenUtils.md5Hex(platformUid + sdkToken))
					.put("UserType", registered.contains(platformUid) ? 0 : 1).put("PayToken", payToken)
					.put("ifOpenSelf", "0"));
			return reply(0, "登录成功", new JSONObject().put("accounts", accounts));
		}
		if (path.equals("/Api/Fusion/Pay_V2")) {
			String owner = payTokens.get(req.optString("paytoken"));
			if (owner == null || !owner.equals(req.optString("uid"))) {
				return reply(1, "支付令牌无效", new JSONObject());
			}
			return reply(0, "下单成功", new JSONObject().put("orderid", "RH" + orders.incrementAndGet())
					.put("amount", req.optString("amount")).put("billno", req.optString("billno")));
		}
		if (path.equals("/V7/Accounts/RegLogin")) {
			boolean isNew = registered.add(req.optString("uid"));
			return reply(0, isNew ? "新用户已注册" : "老用户", new JSONObject().put("isNew", isNew));
		}
		return null;
	}

	private static JSONObject reply(int code, String message, JSONObject data) throws Exception {
		return new JSONObject().put("code", code).put("message", message).put("data", data);
	}

	private String downloadUrl(String game) {
		return "http://127.0.0.1:" + port() + "/download/" + game + "-" + newestVersion + ".apk";
	}

	private static String decode(String value) throws Exception {
		return URLDecoder.decode(value, "UTF-8");
	}

	private static boolean isPositive(String amount) {
		try {
			return Double.parseDouble(amount) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static int major(String version) {
		return Integer.parseInt(version.split("\\.")[0]);
	}

	/** Compares dotted versions number by number; a missing part counts as 0. */
	private boolean isOlder(String version) {
		String[] mine = version.split("\\.");
		String[] newest = newestVersion.split("\\.");
		for (int i = 0; i < Math.max(mine.length, newest.length); i++) {
			int a = i < mine.length ? Integer.parseInt(mine[i]) : 0;
			int b = i < newest.length ? Integer.parseInt(newest[i]) : 0;
			if (a != b) {
				return a < b;
			}
		}
		return false;
	}
}
