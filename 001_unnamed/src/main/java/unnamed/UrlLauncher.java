/*
 * Sends the app's HTTP requests with Volley and parses the answers with Gson (no type: the answer
 * as a String). Every URL goes through resolve(): the system property assist.server.base (e.g.
 * http://127.0.0.1:8089) replaces its scheme, host and port; unset, the URL stays as written.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.evrovan.doraemonbox.AssistApplication;
import com.google.gson.Gson;

import java.util.Map;
import java.util.regex.Matcher;

public class UrlLauncher {
	private static final Gson gson = new Gson();
	private static RequestQueue queue;
	private static Context queueContext;

	public static String resolve(String url) {
		String base = System.getProperty("assist.server.base");
		if (url == null || base == null || base.isEmpty()) return url;
		return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(base.replaceAll("/+$", "")));
	}

	/** GET, the answer parsed into type. */
	public static <T> void request(String url, Class<T> type, Response.Listener<? super T> listener, Response.ErrorListener errorListener) {
		add(new GsonRequest(Request.Method.GET, url, type, listener, errorListener, null));
	}

	/** GET, the answer as a String. */
	public static void request(String url, Response.Listener<? super String> listener, Response.ErrorListener errorListener) {
		add(new GsonRequest(Request.Method.GET, url, null, listener, errorListener, null));
	}

	/** A check the user asked for: always asks the server, never Volley's cache. */
	public static <T> void requestManually(String url, Class<T> type, Response.Listener<? super T> listener, Response.ErrorListener errorListener) {
		add(new GsonRequest(Request.Method.GET, url, type, listener, errorListener, null).setShouldCache(false));
	}

	/** Opens url (GET) and hands its answer as a String to the listener. */
	public static void open(String url, Response.Listener<? super String> listener, Response.ErrorListener errorListener) {
		request(url, listener, errorListener);
	}

	/** POST of form params; listeners may be null, a null type gives the answer as a String. */
	public static <T> void post(String url, Class<T> type, Response.Listener<? super T> listener, Response.ErrorListener errorListener, Map<String, String> params) {
		add(new GsonRequest(Request.Method.POST, url, type, listener, errorListener, params));
	}

	private static synchronized void add(Request<?> request) {
		Context app = AssistApplication.getInstance();
		if (queue == null || queueContext != app) {
			queue = Volley.newRequestQueue(app);
			queueContext = app;
		}
		queue.add(request);
	}

	static class GsonRequest extends Request<Object> {
		final Class<?> type;
		final Response.Listener listener;
		final Map<String, String> params;

		GsonRequest(int method, String url, Class<?> type, Response.Listener listener, Response.ErrorListener errorListener, Map<String, String> params) {
			super(method, resolve(url), errorListener);
			this.type = type;
			this.listener = listener;
			this.params = params;
		}

		@Override
		protected Response<Object> parseNetworkResponse(NetworkResponse response) {
			try {
				String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				Object result = type == null || type == String.class ? text : gson.fromJson(text, type);
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			} catch (Exception e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(Object response) {
			if (listener != null) listener.onResponse(response);
		}

		@Override
		protected Map<String, String> getParams() {
			return params;
		}
	}
}
