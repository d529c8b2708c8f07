/*
 * Handles a failed build-info request by putting a fixed message in the fragment's info view.
 * BuildInfoListener also calls it directly when the response cannot be parsed.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BuildInfoErrorListener implements Response.ErrorListener {
	final InputMethodFragment fragment;

    BuildInfoErrorListener(InputMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.infoView.setText("\u83B7\u53D6\u5305\u4FE1\u606F\u5931\u8D25\uFF0C\u4F60\u53EF\u4EE5\u6253\u4E00\u4E2A\u5305");
    }

}
