/*
 * Base of WebServer: NanoHTTPD (org.nanohttpd:nanohttpd) parses each request and writes the
 * response; the accept loop here hands every socket to the app's ClientHandler through its
 * AsyncRunner, with temp files from its TempFileManagerFactory.
 */
package unnamed;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class HttpServer extends NanoHTTPD {

	static final Logger LOGGER = Logger.getLogger(HttpServer.class.getName());

	unnamed.TempFileManagerFactory tempFileManagerFactory = new unnamed.DefaultTempFileManagerFactory(this);

	unnamed.AsyncRunner requestRunner = new unnamed.DefaultAsyncRunner();

	private final String host;

	private final int port;

	private ServerSocket serverSocket;

	public HttpServer(String hostname, int port) {
		super(hostname, port);
		this.host = hostname;
		this.port = port;
	}

	public abstract HttpResponse serve(HttpRequest req);

	@Override
	public Response serve(IHTTPSession session) {
		return serve(new HttpRequest(session));
	}

	public HttpResponse newHtmlResponse(String html) {
		byte[] bytes = html.getBytes(java.nio.charset.Charset.forName("UTF-8"));
		return new HttpResponse(Response.Status.OK, "text/html; charset=UTF-8", new ByteArrayInputStream(bytes), bytes.length);
	}

	public HttpResponse newResponse(Response.Status status, String mime, InputStream data) {
		return new HttpResponse(status, mime, data, -1);
	}

	@Override
	public void start(final int timeout, boolean daemon) throws IOException {
		serverSocket = new unnamed.DefaultServerSocketFactory().create();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(host != null ? new InetSocketAddress(host, port) : new InetSocketAddress(port));
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						Socket s = serverSocket.accept();
						if (timeout > 0) s.setSoTimeout(timeout);
						requestRunner.exec(new unnamed.ClientHandler(HttpServer.this, s.getInputStream(), s));
					} catch (IOException e) {
						LOGGER.log(Level.FINE, "accept failed", e);
					}
				}
			}
		});
		t.setDaemon(daemon);
		t.start();
	}

	@Override
	public void stop() {
		safeClose(serverSocket);
		requestRunner.closeAll();
	}

	Callable<Void> newSession(TempFileManager files, InputStream in, OutputStream out, InetAddress address) {
		final HTTPSession session = new HTTPSession(files, in, out, address);
		return new Callable<Void>() {
			public Void call() throws IOException {
				session.execute();
				return null;
			}
		};
	}

	static void safeClose(Object closeable) {
		try {
			if (closeable instanceof Closeable) ((Closeable) closeable).close();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Could not close", e);
		}
	}
}
