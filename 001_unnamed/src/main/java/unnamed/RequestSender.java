/*
 * Posts form parameters and hands the Gson-parsed answer to the listener (UrlLauncher.post, so the
 * URL goes through UrlLauncher.resolve too).
 */
package unnamed;

import com.android.volley.Response;

import java.util.Map;

public class RequestSender {
	public static <T> void sendRequest(String url, Class<T> type, Response.Listener<? super T> listener, Response.ErrorListener errorListener, Map<String, String> params) {
		UrlLauncher.post(url, type, listener, errorListener, params);
	}
}
