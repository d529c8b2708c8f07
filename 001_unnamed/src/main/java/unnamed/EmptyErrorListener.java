/*
 * Discards any error from the request that InputMethodFragment sends when its build button is
 * pressed.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
	final InputMethodFragment fragment;
	
    EmptyErrorListener(InputMethodFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
