// Stand-in for the app's news and services backend, which is not available: a small HTTP server
// (JDK com.sun.net.httpserver + Gson) that answers the actions the app requests. Every reply is
// computed from data.json and the request; feedback, sayings, share logs and avatars are kept in
// memory. Image and page paths in the data ("img/...", "page/...") are sent as absolute URLs on the
// Host the request came to.
package net.dravator.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
	public static final int OK = 2002;
	public static final int FAIL = 2001;

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** An action computes the reply's data from the form fields, or throws Failure. */
	private interface Action {
		Object run(Map<String, String> p);
	}

	/** A failed request; its message becomes the reply's msg. */
	private static class Failure extends RuntimeException {
		Failure(String msg) {
			super(msg);
		}
	}

	private final HttpServer server;
	private final JsonObject data;
	private final Map<Integer, JsonObject> links;
	private final Map<Integer, JsonObject> news;
	private final Map<String, Action> actions = new HashMap<>();
	private final Map<String, List<Map<String, String>>> stored = new ConcurrentHashMap<>();
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();

	private BackendServer(int port) throws IOException {
		try (InputStream in = resource("data.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		links = byId(data.getAsJsonArray("links"));
		news = byId(data.getAsJsonArray("news"));
		initActions();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on 127.0.0.1; port 0 takes any free port. */
	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in could not start", e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** What was stored so far: kind "suggestion", "saying" or "share"; a copy, oldest first. */
	public List<Map<String, String>> stored(String kind) {
		List<Map<String, String>> list = stored.getOrDefault(kind, Collections.emptyList());
		synchronized (list) {
			return new ArrayList<>(list);
		}
	}

	/** A stored picture by file name (e.g. "avatar_1.png", "saying_1.png"), or null. */
	public byte[] storedImage(String name) {
		return images.get(name);
	}

	public static void main(String[] args) {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8403);
		System.out.println("Backend stand-in at " + server.baseUrl());
	}

	private void initActions() {
		actions.put("General/GetShowById", p -> page(p, children(moduleId(p))));
		actions.put("General/GetShowByKey", p -> keyLinks(p.get("key")));
		actions.put("general/GetIndexStyle", p -> {
			JsonArray rows = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("indexStyle")) {
				JsonObject row = e.getAsJsonObject().deepCopy();
				row.add("data", keyLinks(row.get("key").getAsString()));
				rows.add(row);
			}
			return rows;
		});
		actions.put("general/getindexlist", p -> {
			JsonArray rows = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("indexList")) {
				JsonObject r = e.getAsJsonObject();
				String key = r.get("key").getAsString();
				if (r.has("news")) {
					rows.add(newsModel(news(r.get("news").getAsInt()), key));
				} else if (r.has("link")) {
					rows.add(linkModel(links.get(r.get("link").getAsInt()), key));
				} else {
					JsonObject more = new JsonObject();
					more.addProperty("key", key);
					more.add("title", r.get("title"));
					more.add("data", children(r.get("module").getAsInt()));
					rows.add(more);
				}
			}
			return rows;
		});
		actions.put("General/GetIndexTopNewsList", p -> {
			JsonArray list = new JsonArray();
			for (JsonObject n : news.values()) {
				if (n.has("top")) {
					list.add(newsModel(n, ""));
				}
			}
			return list;
		});
		actions.put("News/GetNewsList", p -> page(p, newsOf(moduleId(p))));
		actions.put("News/GetXianChangList", p -> page(p, newsOf(data.get("xianChang").getAsInt())));
		actions.put("News/GetNewsDetail", p -> {
			JsonObject n = news(number(p.get("id"), "新闻不存在"));
			JsonObject m = newsModel(n, "");
			JsonObject d = new JsonObject();
			for (String f : new String[] { "id", "title", "imgUrl" }) {
				d.add(f, m.get(f));
			}
			d.addProperty("content", n.has("content") ? n.get("content").getAsString()
					: "<p>" + m.get("description").getAsString() + "</p>");
			d.addProperty("shortUrl", "page/news.html?id=" + d.get("id"));
			return d;
		});
		actions.put("news/GetImageList", p -> {
			JsonObject n = news(number(p.get("themeId"), "图集不存在"));
			if (!n.has("photos")) {
				throw new Failure("图集不存在");
			}
			return n.get("photos");
		});
		actions.put("General/SLBanZheng", p -> workOrder(p).get("head"));
		actions.put("General/SLBanZhengHistory", p -> workOrder(p).get("history"));
		actions.put("general/GetLocalAppShift", p -> data.get("local"));
		actions.put("General/GetWeather", p -> data.get("weather"));
		actions.put("General/GetStartImg", p -> data.get("startImg"));
		actions.put("General/GetVersion", p -> data.get("version"));
		actions.put("User/Login", p -> {
			for (JsonElement e : data.getAsJsonArray("users")) {
				JsonObject u = e.getAsJsonObject();
				if (u.get("userName").getAsString().equals(p.get("userName"))
						&& u.get("password").getAsString().equals(p.get("password"))) {
					JsonObject user = u.deepCopy();
					user.remove("password");
					return user;
				}
			}
			throw new Failure("用户名或密码错误");
		});
		actions.put("User/EditAvatar", p -> {
			JsonObject user = user(p.get("userId"));
			String name = "avatar_" + user.get("userId").getAsInt() + ".png";
			images.put(name, picture(p.get("avatar")));
			user.addProperty("imgUrl", "img/" + name);
			return "img/" + name;
		});
		actions.put("General/AddSuggestion", p -> {
			if (p.getOrDefault("content", "").trim().isEmpty()) {
				throw new Failure("请填写反馈内容");
			}
			store("suggestion", p, "userId", "content", "phoneModel", "phoneOs", "version");
			return "提交成功";
		});
		actions.put("General/AddSaying", p -> {
			String image = p.getOrDefault("image", "");
			if (p.getOrDefault("content", "").trim().isEmpty() && image.isEmpty()) {
				throw new Failure("请填写内容或选择图片");
			}
			Map<String, String> saying = store("saying", p, "userId", "content");
			if (!image.isEmpty()) {
				String name = "saying_" + stored("saying").size() + ".png";
				images.put(name, picture(image));
				saying.put("image", "img/" + name);
			}
			return "发表成功";
		});
		actions.put("General/ShareLog", p -> {
			store("share", p, "newsId", "userId", "platform");
			return "";
		});
	}

	// ---- look-ups in the data

	private static Map<Integer, JsonObject> byId(JsonArray records) {
		Map<Integer, JsonObject> map = new LinkedHashMap<>();
		for (JsonElement e : records) {
			map.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
		}
		return map;
	}

	private int moduleId(Map<String, String> p) {
		int id = number(p.containsKey("id") ? p.get("id") : p.get("mid"), "栏目不存在");
		if (!links.containsKey(id)) {
			throw new Failure("栏目不存在");
		}
		return id;
	}

	/** The links under a module; a module without links holds news (e.g. convenience news). */
	private JsonArray children(int id) {
		JsonArray list = new JsonArray();
		for (JsonObject l : links.values()) {
			if (l.has("pid") && l.get("pid").getAsInt() == id) {
				list.add(linkModel(l, ""));
			}
		}
		return list.size() == 0 ? newsOf(id) : list;
	}

	private JsonArray keyLinks(String key) {
		JsonObject keys = data.getAsJsonObject("keys");
		if (key == null || !keys.has(key)) {
			throw new Failure("没有该标识的数据");
		}
		JsonArray list = new JsonArray();
		for (JsonElement id : keys.getAsJsonArray(key)) {
			list.add(linkModel(links.get(id.getAsInt()), ""));
		}
		return list;
	}

	private JsonArray newsOf(int column) {
		JsonArray list = new JsonArray();
		for (JsonObject n : news.values()) {
			if (n.get("col").getAsInt() == column) {
				list.add(newsModel(n, ""));
			}
		}
		return list;
	}

	private JsonObject news(int id) {
		JsonObject n = news.get(id);
		if (n == null) {
			throw new Failure("新闻不存在");
		}
		return n;
	}

	private JsonObject workOrder(Map<String, String> p) {
		JsonObject orders = data.getAsJsonObject("workOrders");
		String number = p.getOrDefault("serialnumber", "").trim();
		if (!orders.has(number)) {
			throw new Failure("未查询到该办件编号，请核对后重新输入");
		}
		return orders.getAsJsonObject(number);
	}

	private JsonObject user(String userId) {
		for (JsonElement e : data.getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
				return e.getAsJsonObject();
			}
		}
		throw new Failure("用户不存在");
	}

	// ---- reply shapes

	/** A ShowLinkedModel: the link's fields over the defaults; linkedDataId defaults to its id. */
	private JsonObject linkModel(JsonObject l, String key) {
		JsonObject m = withDefaults(l, "link");
		m.addProperty("linkedDataId", l.has("linkedDataId") ? l.get("linkedDataId").getAsString() : l.get("id").getAsString());
		if (!key.isEmpty()) {
			m.addProperty("key", key);
		}
		return m;
	}

	/** A NewsModel; a photo set's imgList is the pictures of its photos. */
	private JsonObject newsModel(JsonObject n, String key) {
		JsonObject m = withDefaults(n, "news");
		m.addProperty("key", key);
		if (n.has("photos")) {
			JsonArray imgList = new JsonArray();
			for (JsonElement photo : n.getAsJsonArray("photos")) {
				imgList.add(photo.getAsJsonObject().get("imgUrl"));
			}
			m.add("imgList", imgList);
		}
		return m;
	}

	/** The record's id, then each field of the kind's defaults, taken from the record when it has it. */
	private JsonObject withDefaults(JsonObject record, String kind) {
		JsonObject m = new JsonObject();
		m.add("id", record.get("id"));
		for (Map.Entry<String, JsonElement> d : data.getAsJsonObject("defaults").getAsJsonObject(kind).entrySet()) {
			m.add(d.getKey(), record.has(d.getKey()) ? record.get(d.getKey()) : d.getValue());
		}
		return m;
	}

	private static JsonArray page(Map<String, String> p, JsonArray all) {
		int index = Math.max(1, number(p.getOrDefault("pageIndex", "1"), "页码错误"));
		int size = Math.max(1, number(p.getOrDefault("pageSize", "15"), "页码错误"));
		JsonArray page = new JsonArray();
		for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
			page.add(all.get(i));
		}
		return page;
	}

	// ---- storing

	private Map<String, String> store(String kind, Map<String, String> p, String... fields) {
		Map<String, String> entry = new LinkedHashMap<>();
		for (String f : fields) {
			entry.put(f, p.getOrDefault(f, ""));
		}
		stored.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>())).add(entry);
		return entry;
	}

	private static byte[] picture(String base64) {
		try {
			byte[] bytes = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
			if (bytes.length > 0) {
				return bytes;
			}
		} catch (IllegalArgumentException e) {
			// falls through to the failure below
		}
		throw new Failure("图片数据无效");
	}

	private static int number(String value, String failMsg) {
		try {
			return Integer.parseInt(value == null ? "" : value.trim());
		} catch (NumberFormatException e) {
			throw new Failure(failMsg);
		}
	}

	// ---- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if (path.startsWith("img/") || path.startsWith("page/")) {
				byte[] file = path.startsWith("img/") ? images.get(path.substring(4)) : null;
				if (file == null && path.matches("(img/\\w+\\.png)|(page/\\w+\\.html)")) {
					try (InputStream in = resource(path)) {
						file = in == null ? null : in.readAllBytes();
					}
				}
				String type = path.startsWith("img/") ? "image/png" : "text/html; charset=utf-8";
				send(ex, file == null ? 404 : 200, type, file == null ? new byte[0] : file);
				return;
			}
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			JsonObject reply = new JsonObject();
			Action action = actions.get(path);
			try {
				if (action == null) {
					throw new Failure("未知的接口：" + path);
				}
				Object result = action.run(p);
				String host = ex.getRequestHeaders().getFirst("Host");
				reply.addProperty("status", OK);
				reply.addProperty("msg", "请求成功");
				reply.add("data", absolute(GSON.toJsonTree(result), "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/"));
			} catch (Failure f) {
				reply.addProperty("status", FAIL);
				reply.addProperty("msg", f.getMessage());
				reply.addProperty("data", "");
			}
			send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** A copy of the tree with the stored "img/..." and "page/..." paths made absolute on base. */
	private static JsonElement absolute(JsonElement e, String base) {
		if (e.isJsonArray()) {
			JsonArray copy = new JsonArray();
			for (JsonElement element : e.getAsJsonArray()) {
				copy.add(absolute(element, base));
			}
			return copy;
		}
		if (e.isJsonObject()) {
			JsonObject copy = new JsonObject();
			for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
				copy.add(entry.getKey(), absolute(entry.getValue(), base));
			}
			return copy;
		}
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
				&& (e.getAsString().startsWith("img/") || e.getAsString().startsWith("page/"))) {
			return new JsonPrimitive(base + e.getAsString());
		}
		return e;
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> p = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static InputStream resource(String name) {
		return BackendServer.class.getClassLoader().getResourceAsStream(name);
	}
}
