/*
 * Working replacement of the news app's web service, for tests and local runs.
 * It reads its data on every request from a folder (stubs/data by default):
 *   news.tsv, categories.tsv, galleries.tsv, videos.tsv - one header row of JSON keys, then one row
 *   per item, tab separated; a "link" column holds space separated photo URLs.
 *   Any other file is served at its own path, e.g. uploads/big/1.png.
 * Run alone: java stubs/service/stubs/NewsService.java [data folder] [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsService {

	private final File dataDir;
	private final Map<String, String> deviceIds = new HashMap<>();
	private HttpServer server;

	public NewsService(File dataDir) {
		this.dataDir = dataDir;
	}

	public static void main(String[] args) throws IOException {
		File dataDir = new File(args.length > 0 ? args[0] : "stubs/data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		new NewsService(dataDir).start(port);
		System.out.println("News service on 127.0.0.1:" + port + ", data from " + dataDir);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int service = path.indexOf("/service/");
		String body = null;
		byte[] file = null;
		if (path.equals("/")) {
			body = "OK";
		} else if (service >= 0) {
			String[] call = path.substring(service + "/service/".length()).split("/", 2);
			String argument = call.length > 1 ? call[1] : "";
			switch (call[0]) {
			case "getAllNews":
				body = news(argument);
				break;
			case "getAllCategory":
				body = toJson(table("categories.tsv"));
				break;
			case "getAllGalleries":
				body = toJson(table("galleries.tsv"));
				break;
			case "getAllVideo":
				body = toJson(table("videos.tsv"));
				break;
			case "register_device":
				body = registerDevice(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				break;
			}
		} else {
			File requested = new File(dataDir, path);
			if (requested.isFile()) {
				file = Files.readAllBytes(requested.toPath());
			}
		}
		if (body != null) {
			file = body.getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(file != null ? 200 : 404, file != null ? file.length : -1);
		try (OutputStream os = exchange.getResponseBody()) {
			if (file != null) {
				os.write(file);
			}
		}
	}

	/** The news modified after the timestamp (all of them when it is not a number), or 0 when none is. */
	private String news(String timestamp) throws IOException {
		long since = timestamp.matches("\\d+") ? Long.parseLong(timestamp) : Long.MIN_VALUE;
		List<Map<String, String>> newer = new ArrayList<>();
		for (Map<String, String> item : table("news.tsv")) {
			if (Long.parseLong(item.get("news_modified_timestamp")) > since) {
				item.put("news_detail", Base64.getEncoder().encodeToString(item.get("news_detail").getBytes(StandardCharsets.UTF_8)));
				newer.add(item);
			}
		}
		return newer.isEmpty() ? "0" : toJson(newer);
	}

	/** A new device id for each new token, the same one for a token seen before. */
	private synchronized String registerDevice(String form) {
		String token = "";
		for (String field : form.split("&")) {
			String[] pair = field.split("=", 2);
			if (pair[0].equals("device_token") && pair.length > 1) {
				token = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
			}
		}
		return deviceIds.computeIfAbsent(token, t -> String.valueOf(1000 + deviceIds.size() + 1));
	}

	private List<Map<String, String>> table(String name) throws IOException {
		List<String> lines = Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8);
		String[] keys = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty()) {
				continue;
			}
			String[] values = line.split("\t", -1);
			Map<String, String> row = new HashMap<>();
			for (int i = 0; i < keys.length; i++) {
				row.put(keys[i], values[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	private static String toJson(List<Map<String, String>> rows) {
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> row : rows) {
			json.append(json.length() > 1 ? ",{" : "{");
			String separator = "";
			for (Map.Entry<String, String> field : row.entrySet()) {
				json.append(separator).append(quote(field.getKey())).append(':');
				if (field.getKey().equals("link")) {
					json.append('[');
					String[] links = field.getValue().split(" ");
					for (int i = 0; i < links.length; i++) {
						json.append(i > 0 ? "," : "").append(quote(links[i]));
					}
					json.append(']');
				} else {
					json.append(quote(field.getValue()));
				}
				separator = ",";
			}
			json.append('}');
		}
		return json.append(']').toString();
	}

	private static String quote(String value) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}
