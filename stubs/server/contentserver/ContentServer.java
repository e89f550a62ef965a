/*
 * Stands in for: the app's content server, the one the SERVER_URL string resource points at
 * (http://127.0.0.1:18765/api). This is its replacement: a small local HTTP server that answers the
 * app's JSON protocol from the data file stubs/server/content.json and serves the files the data
 * names from stubs/server/files/. New topics, comments and feedback are kept in memory while it runs.
 *
 * POST /api: a body that starts with '{' is one plain request (the request bean as JSON, with
 * "action" and "session"); the reply is {"code": n, "errormsg": "...", "data": ..., "ad": ...} with
 * the codes of org.quatetix.derive.net.ResultCode. Any other body goes to EncryptedEndpoint.
 * GET /files/<name>: the file of that name.
 *
 * Start it alone: java -cp <test classpath> contentserver.ContentServer  (-Dstubs.dir=<stubs folder>)
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentServer {

	public static final int PORT = 18765;

	// Result codes, numbered as org.quatetix.derive.net.ResultCode numbers them.
	static final int OK = 0;
	static final int INVALID_ACTION = 1;
	static final int SESSION_EXPREE = 2;
	static final int INVALID_POST_PARAM = 5;
	static final int NOMORE_DATA = 7;
	static final int INTERNAL_SERVER_ERROR = 999;

	private static ContentServer instance;

	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private final File filesDir;

	private final JsonObject data;

	private final Set<String> sessions = new HashSet<String>();

	private final List<JsonObject> topics;

	private final List<JsonObject> comments;

	private final List<JsonObject> feedback = new ArrayList<JsonObject>();

	private boolean verbose;

	ContentServer(File serverDir) {
		filesDir = new File(serverDir, "files");
		try (Reader reader = Files.newBufferedReader(new File(serverDir, "content.json").toPath(),
				StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException("content server data not readable in " + serverDir, e);
		}
		topics = objects("forum");
		comments = objects("comments");
	}

	/**
	 * Starts the server once per JVM on the loopback address, port 18765, and returns it. The data
	 * file is (system property stubs.dir, default "stubs") + /server/content.json.
	 */
	public static synchronized ContentServer start() {
		if (instance == null) {
			ContentServer server = new ContentServer(new File(System.getProperty("stubs.dir", "stubs"), "server"));
			server.listen();
			instance = server;
		}
		return instance;
	}

	/**
	 * Lets a test publish a newer update entry (is_force 1 forced, other optional).
	 */
	public synchronized void setUpdate(int versionCode, int isForce) {
		JsonObject update = data.getAsJsonObject("update");
		update.addProperty("version_code", versionCode);
		update.addProperty("is_force", isForce);
	}

	/** Lets a test forget every session issued, so the next request is answered SESSION_EXPREE. */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	/** The feedback stored so far (a copy). */
	public synchronized List<JsonObject> feedback() {
		return new ArrayList<JsonObject>(feedback);
	}

	public static void main(String[] args) throws InterruptedException {
		ContentServer server = start();
		server.verbose = true;
		System.out.println("content server replacement: http://127.0.0.1:" + PORT + "/api");
		Thread.currentThread().join();
	}

	private void listen() {
		final HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		} catch (IOException e) {
			throw new UncheckedIOException("content server: port " + PORT + " not free", e);
		}
		http.createContext("/api", this::serveApi);
		http.createContext("/files/", this::serveFile);
		ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "content-server");
			thread.setDaemon(true);
			return thread;
		});
		http.setExecutor(executor);
		// The dispatcher thread takes the daemon state of the thread that starts it, so a test JVM
		// can end while the server still runs.
		Thread starter = new Thread(http::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void serveApi(HttpExchange exchange) throws IOException {
		try {
			if (!"/api".equals(exchange.getRequestURI().getPath())) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (body.length > 0 && body[0] == '{') {
				String reply = handleJson(new String(body, StandardCharsets.UTF_8));
				send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/octet-stream", EncryptedEndpoint.handle(body, this));
			}
		} finally {
			exchange.close();
		}
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		try {
			String name = exchange.getRequestURI().getPath().substring("/files/".length());
			File file = new File(filesDir, name);
			if (name.isEmpty() || !name.equals(file.getName()) || !file.isFile()) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (verbose) {
				System.out.println("GET /files/" + name);
			}
			String type = name.endsWith(".png") ? "image/png"
					: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
			send(exchange, 200, type, Files.readAllBytes(file.toPath()));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/**
	 * Answers one plain request (the request bean's JSON) with the reply JSON.
	 */
	public synchronized String handleJson(String requestJson) {
		JsonObject request;
		try {
			request = JsonParser.parseString(requestJson).getAsJsonObject();
		} catch (RuntimeException e) {
			return gson.toJson(reply(INVALID_POST_PARAM, "请求不是 JSON 对象", null));
		}
		Integer action = intParam(request, "action");
		JsonObject reply;
		if (action == null || !isAction(action)) {
			reply = reply(INVALID_ACTION, "无效的接口：" + action, null);
		} else if (action != 100 && !sessions.contains(stringParam(request, "session"))) {
			reply = reply(SESSION_EXPREE, "会话无效，请重新获取", null);
		} else {
			try {
				reply = answer(action, request);
			} catch (RuntimeException e) {
				reply = reply(INTERNAL_SERVER_ERROR, "服务器内部错误：" + e, null);
			}
			JsonObject ads = data.getAsJsonObject("ads");
			if (reply.get("code").getAsInt() == OK && ads != null && ads.has(String.valueOf(action))) {
				reply.add("ad", ads.get(String.valueOf(action)).deepCopy());
			}
		}
		if (verbose) {
			System.out.println(requestJson + "\n  -> " + reply.get("code") + " " + reply.get("errormsg").getAsString());
		}
		return gson.toJson(reply);
	}

	private static boolean isAction(int action) {
		return action == 100 || action == 201 || action == 202 || (action >= 1001 && action <= 1012);
	}

	private JsonObject answer(int action, JsonObject request) {
		switch (action) {
			case 100:
				return newSession();
			case 201:
				return updateInfo(request);
			case 202:
				return storeFeedback(request);
			case 1001:
				return page(select(objects("banners"), "type", intParam(request, "type")), request, null);
			case 1002:
				return page(select(objects("news"), "type", intParam(request, "type")), request, "content");
			case 1003:
				return detail(objects("news"), "news_id", request, "该资讯不存在");
			case 1004:
				return page(topics, request, "content");
			case 1005:
				if (find(topics, "forum_id", intParam(request, "forum_id")) == null) {
					return reply(INVALID_POST_PARAM, "该帖子不存在：" + request.get("forum_id"), null);
				}
				return page(select(comments, "forum_id", intParam(request, "forum_id")), request, null);
			case 1006:
				return page(objects("hot_games"), request, null);
			case 1007:
				return detail(objects("hot_games"), "game_id", request, "该游戏不存在");
			case 1008:
				return page(objects("recommend"), request, null);
			case 1009:
				return search(request);
			case 1010:
				return publishTopic(request);
			case 1011:
				return storeReply(request);
			case 1012:
				return detail(topics, "forum_id", request, "该帖子不存在");
			default:
				return reply(INVALID_ACTION, "无效的接口：" + action, null);
		}
	}

	private JsonObject newSession() {
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.add(session);
		JsonObject body = new JsonObject();
		body.addProperty("session", session);
		return reply(OK, "成功", body);
	}

	/**
	 * The update entry; is_force becomes 2 (already current) when the version code sent is not
	 * lower than the entry's.
	 */
	private JsonObject updateInfo(JsonObject request) {
		Integer versionCode = intParam(request, "version_code");
		if (versionCode == null) {
			return reply(INVALID_POST_PARAM, "缺少 version_code", null);
		}
		JsonObject update = data.getAsJsonObject("update").deepCopy();
		if (versionCode >= update.get("version_code").getAsInt()) {
			update.addProperty("is_force", 2);
		}
		return reply(OK, "成功", update);
	}

	private JsonObject storeFeedback(JsonObject request) {
		String content = stringParam(request, "content");
		if (isBlank(content)) {
			return reply(INVALID_POST_PARAM, "反馈内容不能为空", null);
		}
		JsonObject item = new JsonObject();
		item.addProperty("package_name", stringParam(request, "package_name"));
		item.addProperty("content", content);
		item.addProperty("create_time", now());
		feedback.add(item);
		return reply(OK, "成功", null);
	}

	private JsonObject publishTopic(JsonObject request) {
		String title = stringParam(request, "title");
		String content = stringParam(request, "content");
		if (isBlank(title) || isBlank(content)) {
			return reply(INVALID_POST_PARAM, "标题和内容不能为空", null);
		}
		JsonObject topic = new JsonObject();
		topic.addProperty("forum_id", nextId(topics, "forum_id"));
		topic.addProperty("title", title);
		topic.addProperty("create_time", now());
		topic.addProperty("content", content);
		topics.add(0, topic);
		return reply(OK, "成功", null);
	}

	private JsonObject storeReply(JsonObject request) {
		Integer forumId = intParam(request, "forum_id");
		String content = stringParam(request, "content");
		if (find(topics, "forum_id", forumId) == null) {
			return reply(INVALID_POST_PARAM, "该帖子不存在：" + forumId, null);
		}
		if (isBlank(content)) {
			return reply(INVALID_POST_PARAM, "评论内容不能为空", null);
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("id", nextId(comments, "id"));
		comment.addProperty("forum_id", forumId);
		comment.addProperty("content", content);
		comment.addProperty("create_time", now());
		comments.add(0, comment);
		return reply(OK, "成功", null);
	}

	/**
	 * News whose title or text holds the keyword, paged; on the first page also up to three
	 * recommended apps, those that match first.
	 */
	private JsonObject search(JsonObject request) {
		String keyword = stringParam(request, "keyword");
		if (isBlank(keyword)) {
			return reply(INVALID_POST_PARAM, "关键字不能为空", null);
		}
		String key = keyword.trim().toLowerCase(Locale.ROOT);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject news : objects("news")) {
			String text = stringParam(news, "title") + " " + stringParam(news, "content").replaceAll("<[^>]*>", "");
			if (text.toLowerCase(Locale.ROOT).contains(key)) {
				found.add(news);
			}
		}
		int offset = intParam(request, "offset") == null ? 0 : intParam(request, "offset");
		JsonObject result = new JsonObject();
		if (offset == 0) {
			if (found.isEmpty()) {
				result.add("game_list", new JsonArray());
			} else {
				result.add("game_list", page(found, request, "content").get("data"));
			}
			List<JsonObject> apps = new ArrayList<JsonObject>();
			List<JsonObject> others = new ArrayList<JsonObject>();
			for (JsonObject app : objects("recommend")) {
				String text = stringParam(app, "app_name") + " " + stringParam(app, "desc");
				(text.toLowerCase(Locale.ROOT).contains(key) ? apps : others).add(app);
			}
			apps.addAll(others);
			result.add("like_app", items(apps.subList(0, Math.min(3, apps.size())), null));
			return reply(OK, "成功", result);
		}
		JsonObject page = page(found, request, "content");
		if (page.get("code").getAsInt() != OK) {
			return page;
		}
		result.add("game_list", page.get("data"));
		return reply(OK, "成功", result);
	}

	/**
	 * Items from offset, at most size of them (all when size is not sent); an offset at or past the
	 * end answers NOMORE_DATA. The field named by drop is left out of each item.
	 */
	private JsonObject page(List<JsonObject> list, JsonObject request, String drop) {
		Integer offset = intParam(request, "offset");
		Integer size = intParam(request, "size");
		int from = offset == null ? 0 : offset;
		int count = size == null ? list.size() : size;
		if (from < 0 || count < 0) {
			return reply(INVALID_POST_PARAM, "offset 或 size 不合法", null);
		}
		if (from >= list.size()) {
			return reply(NOMORE_DATA, "没有更多数据了", null);
		}
		return reply(OK, "成功", items(list.subList(from, Math.min(list.size(), from + count)), drop));
	}

	private JsonObject detail(List<JsonObject> list, String idKey, JsonObject request, String notFound) {
		Integer id = intParam(request, idKey);
		JsonObject item = find(list, idKey, id);
		if (item == null) {
			return reply(INVALID_POST_PARAM, notFound + "：" + idKey + "=" + id, null);
		}
		return reply(OK, "成功", complete(item.deepCopy()));
	}

	private JsonArray items(List<JsonObject> list, String drop) {
		JsonArray array = new JsonArray();
		for (JsonObject item : list) {
			JsonObject copy = complete(item.deepCopy());
			if (drop != null) {
				copy.remove(drop);
			}
			array.add(copy);
		}
		return array;
	}

	/**
	 * The screens show an item's title in one place and open the next page with its name, so an
	 * item that has only one of the two gets it under both names.
	 */
	private static JsonObject complete(JsonObject item) {
		if (!item.has("name") && item.has("title")) {
			item.add("name", item.get("title"));
		}
		if (!item.has("title") && item.has("name")) {
			item.add("title", item.get("name"));
		}
		return item;
	}

	private List<JsonObject> objects(String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		JsonArray array = data.getAsJsonArray(key);
		if (array != null) {
			for (JsonElement element : array) {
				list.add(element.getAsJsonObject());
			}
		}
		return list;
	}

	private static List<JsonObject> select(List<JsonObject> list, String key, Integer value) {
		List<JsonObject> selected = new ArrayList<JsonObject>();
		for (JsonObject item : list) {
			if (value != null && value.equals(intParam(item, key))) {
				selected.add(item);
			}
		}
		return selected;
	}

	private static JsonObject find(List<JsonObject> list, String key, Integer value) {
		List<JsonObject> selected = select(list, key, value);
		return selected.isEmpty() ? null : selected.get(0);
	}

	private static int nextId(List<JsonObject> list, String key) {
		int max = 0;
		for (JsonObject item : list) {
			Integer id = intParam(item, key);
			if (id != null && id > max) {
				max = id;
			}
		}
		return max + 1;
	}

	private static Integer intParam(JsonObject object, String key) {
		JsonElement value = object.get(key);
		if (value == null || !value.isJsonPrimitive()) {
			return null;
		}
		try {
			return value.getAsInt();
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String stringParam(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
	}

	private static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
	}

	private static JsonObject reply(int code, String message, JsonElement body) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("errormsg", message);
		reply.add("data", body == null ? JsonNull.INSTANCE : body);
		return reply;
	}
}
