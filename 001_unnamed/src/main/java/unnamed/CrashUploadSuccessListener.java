/*
 * Volley success callback for crash uploads: the raw response is cast to CrashUploadResult and
 * passed to onSuccess, which does nothing.
 */
package unnamed;

import com.android.volley.Response;

class CrashUploadSuccessListener implements Response.Listener {
    final FileCheckRunnable task;

    CrashUploadSuccessListener(FileCheckRunnable task) {
        this.task = task;
    }

    public void onSuccess(CrashUploadResult partialResponse) {
    }

    @Override
    public void onResponse(Object response) {
        onSuccess((CrashUploadResult) response);
    }
}
