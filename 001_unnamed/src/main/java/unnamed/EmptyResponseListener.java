/*
 * Takes the response of the build-button request and discards it; the cast in onResponse requires
 * a String response.
 */
package unnamed;

import com.android.volley.Response;

class EmptyResponseListener implements Response.Listener {
	final InputMethodFragment fragment;
	
    EmptyResponseListener(InputMethodFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(Object response) {
        onResponseText((String) response);
    }

    public void onResponseText(String response) {
    }

}
