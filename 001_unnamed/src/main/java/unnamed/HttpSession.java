/*
 * One connection's request parser: NanoHTTPD's HTTPSession (made by HttpServer), with the app's Server as its temp
 * file manager.
 */
package unnamed;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.concurrent.Callable;

public class HttpSession {

	private final Callable<Void> session;

	HttpSession(HttpServer server, final Server files, InputStream in, OutputStream out, InetAddress address) {
		session = server.newSession(new NanoHTTPD.TempFileManager() {
			public void clear() {
				files.stop();
			}

			public NanoHTTPD.TempFile createTempFile(String hint) throws Exception {
				final Task file = files.open(hint);
				return new NanoHTTPD.TempFile() {
					public void delete() throws Exception {
						file.execute();
					}

					public String getName() {
						return file.getOutput();
					}

					public OutputStream open() throws Exception {
						return new FileOutputStream(file.getOutput());
					}
				};
			}
		}, in, out, address);
	}

	void handleRequest() throws Exception {
		session.call();
	}
}
