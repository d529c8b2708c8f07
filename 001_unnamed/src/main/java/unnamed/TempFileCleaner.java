/*
 * Background job that deletes each file in the external storage root accepted by the activity's
 * trash filter, then shows a toast. A null listing, as when the directory cannot be read, and an
 * empty one both end with a different toast and no deletions; the result of each delete is not
 * checked.
 */
package unnamed;

import android.os.Environment;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.trashcontrol.TrashManagerActivity;

import java.io.File;

public class TempFileCleaner implements Runnable {
    final TrashManagerActivity activity;

    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        File[] files = Environment.getExternalStorageDirectory().listFiles(this.activity.trashFilter);
        if (files == null || files.length == 0) {
            AssistApplication.showToast("\u672a\u53d1\u73b0\u4e34\u65f6\u6587\u4ef6");
            return;
        }
        int n = 0;
        while (n < files.length) {
            files[n].delete();
            ++n;
        }
        AssistApplication.showToast("\u5220\u9664\u6210\u529f");
    }

    public TempFileCleaner(TrashManagerActivity trashManagerActivity) {
        this.activity = trashManagerActivity;
    }
}
