/*
 * Shows a fixed message in the fragment's info view when the change-log request fails, or when
 * ChangeLogListener cannot parse the response.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangeLogErrorListener implements Response.ErrorListener {
	final InputMethodFragment fragment;
	
    ChangeLogErrorListener(InputMethodFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.infoView.setText("获取包信息失败，你可以打一个包");
    }

}
