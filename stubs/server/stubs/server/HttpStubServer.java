/*
 * Stand-in for the HTTP servers the app names (updates.example, tools.example, venus.example, the
 * build and Jenkins servers, 203.0.113.x, ...). Point the app at it with the system property
 * assist.server.base=http://127.0.0.1:PORT. It answers GET and POST with the file
 * <root>/<path>?<query> if present, else <root>/<path>, else 404 (a POST: 200, empty). It keeps
 * each POST (path?query, body): posts() returns them, <root>/posted.log gets a line "path\tbody".
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpStubServer {
	private final File root;
	private final List<String[]> posts = new CopyOnWriteArrayList<>();
	private HttpServer server;

	public HttpStubServer(File root) {
		this.root = root;
	}

	/** Port 0 takes a free port. */
	public HttpStubServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Each POST so far: {path?query, body}. */
	public List<String[]> posts() {
		return posts;
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath(), query = uri.getQuery();
		String where = query == null ? path : path + "?" + query;
		boolean posted = "POST".equals(exchange.getRequestMethod());
		if (posted) {
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			posts.add(new String[] { where, body });
			Files.write(new File(root, "posted.log").toPath(), (where + "\t" + body + "\n").getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		File file = new File(root, where);
		if (!file.isFile()) file = new File(root, path);
		boolean found = file.isFile();
		byte[] data = found ? Files.readAllBytes(file.toPath()) : posted ? new byte[0] : "not found".getBytes(StandardCharsets.UTF_8);
		String type = URLConnection.guessContentTypeFromName(file.getName());
		exchange.getResponseHeaders().set("Content-Type", type != null ? type : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(found || posted ? 200 : 404, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}
}
