/* A response of HttpServer: NanoHTTPD's Response. */
package unnamed;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;

public class HttpResponse extends NanoHTTPD.Response {

	HttpResponse(IStatus status, String mime, InputStream data, long length) {
		super(status, mime, data, length);
	}
}
