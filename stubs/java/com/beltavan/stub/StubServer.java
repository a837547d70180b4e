/*
 * Stand-in for the app's backend server, which is not available. It answers the endpoints whose URLs
 * the native stand-in (stubs/native/GofunInter.c) hands to InterApp, at /api/<ENDPOINT>, with the JSON
 * that JsonUtils reads, and serves the files of stubs/data/files at /files/. It keeps its data in
 * memory, seeded from one data file (stubs/data/seed.json, or the file named by the system property
 * or environment variable GOFUN_SEED), and computes each answer from the request and that data.
 * It listens on the port of GOFUN_SERVER (the same setting the native stand-in reads), by default
 * http://127.0.0.1:18080.
 */
package com.beltavan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StubServer {

	/** One endpoint: computes the reply from the request's parameters. */
	public interface Api {
		JSONObject answer(Map<String, String> q) throws Exception;
	}

	static final Map<String, Api> apis = new HashMap<String, Api>();
	/** The data, as read from the seed file and changed by the requests since. */
	static JSONObject data;
	/** User keys issued by LOGIN, by account name. */
	static final Map<String, String> userKeys = new HashMap<String, String>();
	private static HttpServer server;
	private static String seedFile;

	static {
		AccountApi.register();
		SystemApi.register();
		NewsApi.register();
		ScoreApi.register();
		FavouriteApi.register();
		CollegeApi.register();
		QuestionApi.register();
		WeiboApi.register();
	}

	public static String base() {
		String base = System.getenv("GOFUN_SERVER");
		return base == null || base.isEmpty() ? "http://127.0.0.1:18080" : base;
	}

	/** Starts the server once, seeded from the default data file. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		String seed = System.getProperty("GOFUN_SEED", System.getenv("GOFUN_SEED"));
		reset(seed == null || seed.isEmpty() ? "stubs/data/seed.json" : seed);
		URI uri = URI.create(base());
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/api/", StubServer::api);
		server.createContext("/files/", StubServer::file);
		server.start();
	}

	/** Forgets every change: the data is read again from the seed file last used. */
	public static synchronized void reset() throws Exception {
		reset(seedFile);
	}

	/** Reads the data anew from the given seed file. */
	public static synchronized void reset(String seed) throws Exception {
		seedFile = seed;
		data = new JSONObject(new String(Files.readAllBytes(new File(seed).toPath()), StandardCharsets.UTF_8));
		userKeys.clear();
	}

	private static void api(HttpExchange ex) {
		try {
			String name = ex.getRequestURI().getPath().substring("/api/".length());
			Map<String, String> q = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), q);
			parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q);
			Api api = apis.get(name);
			JSONObject reply;
			synchronized (StubServer.class) {
				reply = api == null ? fail("unknown endpoint " + name) : api.answer(q);
			}
			send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void file(HttpExchange ex) {
		File f = new File("stubs/data/files", new File(ex.getRequestURI().getPath()).getName());
		try {
			if (f.isFile()) {
				send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	private static void parse(String query, Map<String, String> q) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) {
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	/** A reply with code "0" and the given reason. */
	static JSONObject ok(String reason) throws Exception {
		return new JSONObject().put("resultCode", "0").put("reason", reason);
	}

	/** A refusal: code "2" and the reason. */
	static JSONObject fail(String reason) throws Exception {
		return new JSONObject().put("resultCode", "2").put("reason", reason);
	}

	/** The array under the data's key, made empty when the seed has none. */
	static JSONArray list(String key) throws Exception {
		if (!data.has(key)) {
			data.put(key, new JSONArray());
		}
		return data.getJSONArray(key);
	}

	/** The first element of the data's array whose field equals the value, or null. */
	static JSONObject find(String key, String field, String value) throws Exception {
		JSONArray a = list(key);
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).optString(field).equals(value)) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	/** The next free decimal id of the data's array. */
	static String nextId(String key) throws Exception {
		int max = 0;
		JSONArray a = list(key);
		for (int i = 0; i < a.length(); i++) {
			max = Math.max(max, Integer.parseInt(a.getJSONObject(i).getString("id")));
		}
		return String.valueOf(max + 1);
	}

	/** A full URL of a file that /files/ serves. */
	static String fileUrl(String name) {
		return base() + "/files/" + name;
	}

	/** Issues a new user key for the account. */
	static String issueKey(String accountName) {
		String key = UUID.randomUUID().toString().replace("-", "");
		userKeys.put(accountName, key);
		return key;
	}

	/** The account whose name and user key the request carries, or null when they do not match. */
	static JSONObject user(Map<String, String> q) throws Exception {
		String name = q.get("accountName");
		String key = q.get("userKey");
		if (name == null || key == null || !key.equals(userKeys.get(name))) {
			return null;
		}
		return find("accounts", "accountName", name);
	}
}
