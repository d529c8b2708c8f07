/* The request WebServer answers: NanoHTTPD's session, by its URI. */
package unnamed;

import fi.iki.elonen.NanoHTTPD;

public class HttpRequest {

	private final NanoHTTPD.IHTTPSession session;

	HttpRequest(NanoHTTPD.IHTTPSession session) {
		this.session = session;
	}

	public String getUri() {
		return session.getUri();
	}
}
