/*
 * Parses the request's cookie header into a map from name to value that callers iterate by name.
 * It also keeps a separate list of Cookie objects, and each of them is written into a response as
 * a Set-Cookie header.
 */
package unnamed;

import fi.iki.elonen.NanoHTTPD.Cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides rudimentary support for cookies.
 * 
 */
public class CookieHandler implements Iterable<String> {

    final HttpServer server;
    /**
     * Cookies set by client
     */
    private final HashMap<String, String> cookies;

    /**
     * List of cookies need to add to the client response
     */
    private final ArrayList<Cookie> cookieList;

    /**
     * Constructs a CookieHandler from the "cookie" request header.
     */
    public CookieHandler(HttpServer server, Map<String, String> headers) {
        this.server = server;
        this.cookies = new HashMap<String, String>();
        this.cookieList = new ArrayList<Cookie>();
        // The key is looked up in lower case, so the headers map must already use lower-case
        // names; without the header the map stays empty.
        String cookie = headers.get("cookie");
        if (cookie != null) {
            String[] tokens = cookie.split(";");
            for (String token : tokens) {
                // Example: "a=1; b=2=3; c" keeps only a→1. b splits into three parts and c into
                // one, so both are dropped, which means a value containing '=' is never kept. A
                // repeated name keeps its last value.
                String[] data = token.trim().split("=");
                if (data.length == 2) {
                    this.cookies.put(data[0], data[1]);
                }
            }
        }
    }

    /**
     * Add cookie headers to response
     * @param response http response
     */
    public void addCookieHeaders(HttpResponse response) {
        // Each queued Cookie becomes its own Set-Cookie header, added in list order.
        for (Cookie cookie : this.cookieList) {
            response.addHeader("Set-Cookie", cookie.getHTTPHeader());
        }
    }

    /**
     * Returns an iterator over the cookie names.
     * 
     * @return  an iterator over the cookie names.
     */
    public Iterator<String> iterator() {
        return this.cookies.keySet().iterator();
    }
}
