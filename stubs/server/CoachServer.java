/*
 * Stand-in for the app's backend server, which can't be had here: a small working replacement of
 * the endpoints the app calls (POST /coach/web/<name>, form fields or multipart, JSON replies) and
 * of the uploaded pictures (/coach/upload/<file>). Data are kept in memory; reference data come
 * from data.json beside this file.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class CoachServer {
	private final HttpServer http;

	private CoachServer(HttpServer http) {
		this.http = http;
	}

	/** Starts the server on host and port (0: any free port). */
	public static CoachServer start(String host, int port) throws IOException {
		final Store store = new Store(Files.createTempDirectory("coach-upload").toFile());
		final Endpoints endpoints = new Endpoints(store);
		HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
		http.createContext("/coach/web/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring("/coach/web/".length()).replaceAll("/+$", "");
				JSONObject reply;
				try {
					reply = endpoints.answer(name, Form.read(exchange, store.uploads));
				} catch (RuntimeException e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
					return;
				}
				if (reply != null && reply.containsKey("html")) {
					send(exchange, 200, "text/html;charset=UTF-8", reply.getString("html").getBytes(StandardCharsets.UTF_8));
				} else if (reply == null) {
					send(exchange, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
				} else {
					// The same list may stand under two names (photos, photo): each is written out whole.
					send(exchange, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
				}
			}
		});
		http.createContext("/coach/upload/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(store.uploads, new File(exchange.getRequestURI().getPath()).getName());
				if (file.isFile()) {
					send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "text/plain", new byte[0]);
				}
			}
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return new CoachServer(http);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Standalone: java server.CoachServer [port]; the app is then pointed at it with -Dcoach.server. */
	public static void main(String[] args) throws IOException {
		CoachServer server = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("coach stand-in server on http://127.0.0.1:" + server.port());
	}
}
