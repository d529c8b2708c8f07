/*
 * Up-one-level handler for the directory picker: it reopens the picker at the last path popped
 * from the activity's path stack.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;

import java.io.File;

public class ParentDirClickListener implements DialogInterface.OnClickListener {
    final FileObserverActivity activity;
    final File file;

    public ParentDirClickListener(FileObserverActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty stack means no earlier directory was pushed; the user is told the root is
        // reached, and the picker reopens at this listener's file path.
        if (FileObserverActivity.getPathStack(activity).isEmpty()) {
            Toast.makeText(activity.getApplicationContext(), "已经到达根目录了", Toast.LENGTH_LONG).show();
            FileObserverActivity.openDirectoryPicker(activity, file.getPath());
        } else
            FileObserverActivity.openDirectoryPicker(activity, FileObserverActivity.getPathStack(activity).pop());
    }
}
