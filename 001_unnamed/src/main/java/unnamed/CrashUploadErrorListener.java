/*
 * Volley error callback for crash uploads; it keeps the issuing task but takes no action on
 * failure.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CrashUploadErrorListener implements Response.ErrorListener {
    final FileCheckRunnable task;

    CrashUploadErrorListener(FileCheckRunnable task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
