/*
 * Performs the first step of a two-request chain. It parses the build-list JSON, takes the first
 * entry of "builds" and requests that build's JSON API, so that the change-log listeners handle
 * the result. A JSON failure is routed to the fragment's build-info error listener, and a null
 * response is ignored.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BuildInfoListener implements Response.Listener {
	final InputMethodFragment fragment;

    BuildInfoListener(InputMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        parseBuildInfo((String) response);
    }

    public void parseBuildInfo(String content) {
        if(content != null) {
            try {
                JSONObject json = new JSONObject(content);
                JSONArray builds = json.getJSONArray("builds");
                // An empty "builds" array throws JSONException here, which ends in the error
                // listener below.
                JSONObject build = builds.getJSONObject(0);
                String number = build.getString("number");
                System.out.println(number);
                System.out.println(number);
                String url = build.getString("url");
                // The suffix is appended directly, so the build url must already end in a slash.
                UrlLauncher.request(url + "api/json?pretty=true", fragment.changeLogListener, fragment.changeLogErrorListener);
            }
            catch(JSONException e) {
                e.printStackTrace();
                fragment.buildInfoErrorListener.onErrorResponse(new VolleyError(e));
            }
        }
    }
}
