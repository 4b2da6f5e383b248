// Stand-in for the SDK's backend and its event tracker's server, for tests and the example. It
// listens on 127.0.0.1 only, serves the apps of a JSON configuration file and keeps what the SDK
// sends so callers can check it.
package com.ixdanix.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

	private static final String TEXT = "text/plain; charset=utf-8";
	private static final String JSON = "application/json; charset=utf-8";

	private final HttpServer server;
	private final JsonObject apps;
	private final SecureRandom random = new SecureRandom();
	private final List<String> requests = new ArrayList<>();
	private final List<String> deviceTokens = new ArrayList<>();
	private final List<String> stats = new ArrayList<>();
	private final List<JsonObject> events = new ArrayList<>();
	private final Set<String> issuedTokens = new HashSet<>();

	private BackendServer(HttpServer server, JsonObject apps) {
		this.server = server;
		this.apps = apps;
	}

	/**
	 * Starts the server on the given port (0 for any free port) with the apps of the configuration
	 * file: { "appId": { "authToken": "...", "configuration": { ... } }, ... }.
	 */
	public static BackendServer start(int port, File configFile) throws IOException {
		JsonObject apps;
		try (Reader reader = Files.newBufferedReader(configFile.toPath(), StandardCharsets.UTF_8)) {
			apps = JsonParser.parseReader(reader).getAsJsonObject();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		BackendServer backend = new BackendServer(server, apps);
		server.createContext("/", backend::handle);
		server.start();
		return backend;
	}

	public String getHost() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized List<String> getRequests() {
		return new ArrayList<>(requests);
	}

	public synchronized List<String> getDeviceTokens() {
		return new ArrayList<>(deviceTokens);
	}

	public synchronized List<String> getStats() {
		return new ArrayList<>(stats);
	}

	public synchronized List<JsonObject> getEvents() {
		return new ArrayList<>(events);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		keep(requests, method + " " + path);
		System.out.println("backend: " + method + " " + path);

		String[] parts = path.split("/");
		String route = method + " " + (parts.length > 2 ? "/" + parts[1] + "/" + parts[2] : path);
		JsonObject app = app(value(parts, "appid"));
		try {
			boolean settings = route.equals("GET /settings/getunified");
			boolean moreGames = route.equals("GET /ads/moregames");
			if ((settings || moreGames) && app == null) {
				send(exchange, 404, TEXT, "unknown app");
			} else if (settings && !app.get("authToken").getAsString().equals(value(parts, "authtoken"))) {
				send(exchange, 403, TEXT, "wrong auth token");
			} else if (settings) {
				send(exchange, 200, "application/octet-stream", encrypt(app));
			} else if (moreGames) {
				send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>More games for "
						+ value(parts, "appid") + "</h1><p>" + value(parts, "width") + " x "
						+ value(parts, "height") + "</p></body></html>");
			} else if (route.equals("GET /notifications/register")) {
				if (app != null) {
					keep(deviceTokens, value(parts, "devicetoken"));
				}
				JsonObject answer = new JsonObject();
				answer.addProperty("code", app == null ? "404" : "200");
				answer.addProperty("data", app == null ? "unknown app " + value(parts, "appid") : "registered");
				send(exchange, 200, JSON, answer.toString());
			} else if (method.equals("GET") && path.startsWith("/stats/")) {
				keep(stats, path);
				send(exchange, 200, TEXT, "OK");
			} else if (route.equals("POST /set/token") && parts.length == 3) {
				String token = UUID.randomUUID().toString();
				keep(issuedTokens, token);
				send(exchange, 200, JSON, "{\"auth\":{\"token\":\"" + token + "\"}}");
			} else if (route.equals("POST /set/events") && parts.length == 3) {
				receiveBatch(exchange, body);
			} else {
				send(exchange, 404, TEXT, "not found");
			}
		} catch (GeneralSecurityException e) {
			send(exchange, 500, TEXT, e.toString());
		}
	}

	/** Keeps the events of a batch whose token this server issued; any other batch gets 401. */
	private void receiveBatch(HttpExchange exchange, String body) throws IOException {
		String detail;
		try {
			JsonObject batch = JsonParser.parseString(body).getAsJsonObject();
			String token = batch.getAsJsonObject("auth").get("token").getAsString();
			List<JsonObject> received = new ArrayList<>();
			for (JsonElement element : batch.getAsJsonArray("eventList")) {
				JsonObject event = element.getAsJsonObject().deepCopy();
				event.add("sessionId", batch.get("sessionId"));
				received.add(event);
			}
			if (keepEvents(token, received)) {
				send(exchange, 200, JSON, "{\"status\":\"ok\",\"received\":" + received.size() + "}");
				return;
			}
			detail = "token " + token + " was not issued by this server";
		} catch (RuntimeException e) {
			detail = "unreadable batch: " + e;
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("error", "invalid token");
		answer.addProperty("detail", detail);
		send(exchange, 401, JSON, answer.toString());
	}

	private synchronized boolean keepEvents(String token, List<JsonObject> received) {
		if (!issuedTokens.contains(token)) {
			return false;
		}
		events.addAll(received);
		return true;
	}

	private synchronized <T> void keep(Collection<T> kept, T item) {
		kept.add(item);
	}

	private JsonObject app(String appId) {
		return appId != null && apps.get(appId) instanceof JsonObject ? apps.getAsJsonObject(appId) : null;
	}

	/** The path segment after the first segment called name, or null. */
	private static String value(String[] parts, String name) {
		for (int i = 0; i < parts.length - 1; i++) {
			if (parts[i].equals(name)) {
				return parts[i + 1];
			}
		}
		return null;
	}

	/**
	 * The app's configuration as JSON text, encrypted the way the SDK decrypts it: AES-128/CBC/PKCS5,
	 * the key being the first 16 characters of the hex SHA-256 of the auth token, the IV first.
	 */
	private byte[] encrypt(JsonObject app) throws GeneralSecurityException {
		byte[] hash = MessageDigest.getInstance("SHA-256")
				.digest(app.get("authToken").getAsString().getBytes(StandardCharsets.UTF_8));
		byte[] key = HexFormat.of().formatHex(hash).substring(0, 16).getBytes(StandardCharsets.US_ASCII);
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] cipherText = cipher.doFinal(app.get("configuration").toString().getBytes(StandardCharsets.UTF_8));
		return ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array();
	}

	private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		BackendServer backend = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println(backend.getHost());
	}
}
