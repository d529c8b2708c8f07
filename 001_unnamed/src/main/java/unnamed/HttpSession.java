/*
 * One connection's request parser: NanoHTTPD's HTTPSession (made by HttpServer), with the app's TempFileManager as its
 * temp file manager.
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

	HttpSession(HttpServer server, final TempFileManager files, InputStream in, OutputStream out, InetAddress address) {
		session = server.newSession(new NanoHTTPD.TempFileManager() {
			public void clear() {
				files.clear();
			}

			public NanoHTTPD.TempFile createTempFile(String hint) throws Exception {
				final TempFile file = files.createTempFile(hint);
				return new NanoHTTPD.TempFile() {
					public void delete() throws Exception {
						file.delete();
					}

					public String getName() {
						return file.getName();
					}

					public OutputStream open() throws Exception {
						return new FileOutputStream(file.getName());
					}
				};
			}
		}, in, out, address);
	}

	void handleRequest() throws Exception {
		session.call();
	}
}
