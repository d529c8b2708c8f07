/*
 * Dialog click handler for the directory picker. It pushes the currently shown path onto the
 * activity's path stack, then reopens the picker at the entry chosen by the shared dirCount index.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;

public class AddPathClickListener implements DialogInterface.OnClickListener {
    final FileObserverActivity activity;
    final String path;
    final String[] items;

    public AddPathClickListener(FileObserverActivity activity, String path, String[] items) {
        this.activity = activity;
        this.path = path;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        FileObserverActivity.getPathStack(activity).add(path);
        // dirCount is a shared static index; this bounds check skips reopening when the index lies
        // past the item list.
        if (items.length > FileObserverActivity.dirCount) {
            FileObserverActivity.openDirectoryPicker(activity, items[FileObserverActivity.dirCount]);
        }
    }
}
