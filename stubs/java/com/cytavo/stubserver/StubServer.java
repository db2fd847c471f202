/*
 * Stand-in for the recruiting service's HTTP API, which can't be had. The app reaches it through
 * ApiPaths / APIProtocol when the system property "cytavo.api.url" holds url() (for example
 * http://127.0.0.1:8080/api). It keeps its state in memory and does the work itself: accounts
 * exist once registered, logins check passwords and the codes it sent (printed on the console),
 * and lists and counts are computed from what was posted and from the data file.
 *
 * Each area of the API registers its paths in a class of its own (AccountApi, MeApi, AppApi,
 * FileApi); a reply is JSON with "code" and "msg" as the app's response beans read them. Calls
 * other than those made before login answer code 125 without a known ticket (_t).
 *
 * Alone: java com.cytavo.stubserver.StubServer [port] [data file]
 */
package com.cytavo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

	/** Path under which the API is served, like the app's default base URL. */
	public static final String BASE_PATH = "/api";
	/** Path under the base from which stored uploads are served. */
	public static final String FILES_PATH = "/files/";

	public interface Handler {
		JsonElement handle(Call call);
	}

	private static class Route {
		final boolean open;
		final Handler handler;

		Route(boolean open, Handler handler) {
			this.open = open;
			this.handler = handler;
		}
	}

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final State state = new State();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Gson gson = new Gson();

	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(executor);
		AccountApi.register(this);
		MeApi.register(this);
		AppApi.register(this);
		FileApi.register(this);
		ImApi.register(this);
		RecruitApi.register(this);
		CorpAuthApi.register(this);
		PointApi.register(this);
		PayApi.register(this);
		InviteApi.register(this);
		InterviewApi.register(this);
		ChatApi.register(this);
		SeekerJobApi.register(this);
		SeekerPeopleApi.register(this);
		SeekerAccountApi.register(this);
		CorpApi.register(this);
		CampusApi.register(this);
		SquareApi.register(this);
		SeekerCardsApi.register(this);
	}

	/** Starts a server on the port (0 picks a free one), with the tables of a data file if given. */
	public static StubServer start(int port, File data) throws IOException {
		StubServer server = new StubServer(port);
		if (data != null) {
			server.load(data);
		}
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The value for "cytavo.api.url". */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + BASE_PATH;
	}

	public State state() {
		return state;
	}

	/**
	 * Serves path (relative to the base, e.g. "/account/login/userlogin"). An open path answers
	 * without a ticket.
	 */
	public void route(String path, boolean open, Handler handler) {
		routes.put(path, new Route(open, handler));
	}

	public void load(File data) throws IOException {
		state.load(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
	}

	/** Adds tables given as JSON, as in the data file. */
	public void load(String json) {
		state.load(json);
	}

	/** The code last sent to a phone number or mailbox and not yet used, or null. */
	public String lastCode(String to) {
		synchronized (state) {
			State.Code code = state.codes.get(to);
			return code == null ? null : code.value;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (!path.startsWith(BASE_PATH + "/")) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			path = path.substring(BASE_PATH.length());
			if (path.startsWith(FILES_PATH)) {
				serveFile(exchange, path.substring(FILES_PATH.length()));
				return;
			}
			Route route = routes.get(path);
			if (route == null) {
				System.out.println("[stubserver] no such path: " + path);
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			Call call = new Call(path, exchange.getRequestURI().getRawQuery(),
					exchange.getRequestHeaders().getFirst("Content-Type"),
					readAll(exchange.getRequestBody()), state);
			JsonElement reply;
			synchronized (state) {
				reply = answer(route, call);
			}
			String text = gson.toJson(reply);
			System.out.println("[stubserver] " + path + " -> " + abbreviate(text));
			send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JsonElement answer(Route route, Call call) {
		if (call.json && !call.params.containsKey("_sig")) {
			return Call.reply(130, "签名错误");
		}
		String ticket = call.str("_t");
		call.session = ticket == null ? null : state.sessions.get(ticket);
		if (call.session != null) {
			call.account = state.accountById(call.session.uid);
		}
		if (!route.open && call.account == null) {
			return Call.reply(125, "票据失效，请重新登录");
		}
		return route.handler.handle(call);
	}

	private void serveFile(HttpExchange exchange, String rest) throws IOException {
		String id = rest.split("/")[0];
		State.StoredFile file;
		synchronized (state) {
			file = state.files.get(id);
		}
		if (file == null) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String type = file.name.toLowerCase().endsWith(".png") ? "image/png"
				: file.name.toLowerCase().endsWith(".mp3") ? "audio/mpeg" : "image/jpeg";
		send(exchange, 200, type, file.data);
	}

	/** Address under which a stored file is served. */
	String fileUrl(String id) {
		State.StoredFile file = state.files.get(id);
		return url() + FILES_PATH + id + "/" + file.name;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}

	private static String abbreviate(String text) {
		return text.length() > 200 ? text.substring(0, 200) + "..." : text;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = args.length > 1 ? new File(args[1]) : null;
		StubServer server = start(port, data);
		System.out.println("[stubserver] listening on " + server.url());
		System.out.println("[stubserver] start the app with -Dcytavo.api.url=" + server.url());
	}
}
