/*
 * Dialog button handler that, on any button press, has the file-observer activity refresh its
 * filter rule; the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;

public class ActionClickListener implements DialogInterface.OnClickListener {
    final FileObserverActivity activity;

    public ActionClickListener(FileObserverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileObserverActivity.refreshFilterRule(activity);
    }
}
