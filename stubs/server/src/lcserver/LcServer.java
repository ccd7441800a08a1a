/*
 * Working replacement of the app's server, which can't be had: for the tests and the start class.
 * It listens on 127.0.0.1 at the port of the setting lcclothing.server, takes the app's POST forms
 * (urlencoded, or multipart) under every service prefix the app uses, and answers HTTP 200 with the
 * envelope {"response":"200"|other,"desc":..,"data":..}. GET serves the images of stubs/server/static/
 * and the files posted to it, and the HTML pages registered with page(). Its data is the catalogue of
 * stubs/server/seed.json, kept in memory and changed by the requests; each *Api class adds the
 * endpoints of its part.
 */
package lcserver;

import com.google.gson.Gson;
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
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class LcServer {

	static final List<String> SERVICES = Arrays.asList("LeCaiService", "ShopService", "StoreService",
			"ExampleService", "AppService", "ClothingService", "StyleService");
	static final File ROOT = new File(System.getProperty("lcserver.root", "stubs/server"));
	static final Gson GSON = new Gson();
	static final int PAGE_SIZE = 10;

	/** What a POST endpoint does with a request. */
	public interface Api {
		Reply handle(Req req);
	}

	/** A GET page: the path after the service prefix and the query give the HTML. */
	public interface Page {
		String html(String path, Req req);
	}

	private static HttpServer http;
	private static final Map<String, Api> apis = new HashMap<>();
	private static final Map<String, Page> pages = new HashMap<>();
	/** Files posted to the server, served again by GET under their path. */
	private static final Map<String, byte[]> files = new HashMap<>();
	/** The messages an SMS gateway would have sent, "mobile: text". */
	public static final List<String> outbox = new CopyOnWriteArrayList<>();
	/** The data: the seed's collections as the requests left them. */
	static JsonObject db;

	/** Starts the server once, at the address of lcclothing.server; answers that address. */
	public static synchronized String start() throws IOException {
		String base = System.getProperty("lcclothing.server", "http://127.0.0.1:18088/");
		System.setProperty("lcclothing.server", base);
		if (http == null) {
			URI uri = URI.create(base);
			if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) {
				throw new IllegalStateException("lcclothing.server must name this machine: " + base);
			}
			reset();
			apis.clear();
			AdApi.register();
			AccountApi.register();
			AddressApi.register();
			MasterApi.register();
			ShopApi.register();
			OrderApi.register();
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
			http.createContext("/", LcServer::exchange);
			http.start();
		}
		return base;
	}

	/** Stops answering, as a server that is down. */
	public static void stop() {
		HttpServer server;
		synchronized (LcServer.class) {
			server = http;
			http = null;
		}
		// outside the lock, which a request still being answered waits for
		if (server != null) {
			server.stop(0);
		}
	}

	/** Back to the seed data, with no posted files and an empty outbox. */
	public static synchronized void reset() throws IOException {
		db = JsonParser.parseString(new String(Files.readAllBytes(new File(ROOT, "seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		files.clear();
		outbox.clear();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("server replacement at " + start());
	}

	static void post(String path, Api api) {
		apis.put(path, api);
	}

	static void page(String folder, Page page) {
		pages.put(folder, page);
	}

	static String store(String path, byte[] content) {
		files.put(path, content);
		return path;
	}

	private static synchronized void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		String[] parts = path.replaceFirst("^/+", "").split("/+", 2);
		byte[] body;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		try {
			Req req = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
					readAll(ex.getRequestBody()));
			String rest = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
			Api api = SERVICES.contains(parts[0]) ? apis.get(rest) : null;
			Page page = SERVICES.contains(parts[0]) ? pages.get(rest.split("/")[0]) : null;
			if ("POST".equals(ex.getRequestMethod()) && api != null) {
				body = api.handle(req).json().getBytes(StandardCharsets.UTF_8);
			} else if (page != null) {
				body = page.html(rest, req).getBytes(StandardCharsets.UTF_8);
				type = "text/html;charset=UTF-8";
			} else {
				String file = URLDecoder.decode(path.substring(1), "UTF-8");
				File onDisk = new File(ROOT, "static/" + file);
				body = files.containsKey(file) ? files.get(file)
						: onDisk.isFile() && !file.contains("..") ? Files.readAllBytes(onDisk.toPath()) : null;
				type = "image/png";
				if (body == null) {
					System.err.println("server replacement: nothing at " + ex.getRequestMethod() + " " + path);
					status = 404;
					body = new byte[0];
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	// ---- the data ----

	/** A collection of the data, made empty when the seed has none. */
	static JsonArray table(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	static List<JsonObject> rows(String table, Predicate<JsonObject> test) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : table(table)) {
			if (test.test(e.getAsJsonObject())) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	/** The first row whose field equals the value, or null. */
	static JsonObject row(String table, String field, String value) {
		List<JsonObject> found = rows(table, r -> value != null && value.equals(str(r, field)));
		return found.isEmpty() ? null : found.get(0);
	}

	static String str(JsonObject row, String field) {
		JsonElement e = row.get(field);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** One more than the largest id of the table, as text. */
	static String nextId(String table, String idField) {
		int max = 0;
		for (JsonObject r : rows(table, r -> true)) {
			max = Math.max(max, Integer.parseInt(str(r, idField)));
		}
		return String.valueOf(max + 1);
	}

	/** The rows of 0-based page number pages. */
	static List<JsonObject> page(List<JsonObject> rows, int pages) {
		int from = Math.min(rows.size(), pages * PAGE_SIZE);
		return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
	}

	static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}

	/** A copy of the row with only the given fields. */
	static JsonObject pick(JsonObject row, String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) {
			if (row.has(f)) {
				o.add(f, row.get(f));
			}
		}
		return o;
	}
}
