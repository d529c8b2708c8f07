/*
 * Loads a directory listing off the main thread for the user-data screen. onPreExecute shows the
 * activity's loading dialog. doInBackground stores the requested path as the activity's current
 * path and lists it. onPostExecute dismisses the dialog, gives the list to the adapter and rewires
 * the list listeners.
 */
package unnamed;

import android.os.AsyncTask;

import com.evrovan.doraemonbox.tool.filemanager.UserDataShowActivity;

import java.util.List;

public class DirectoryLoadTask extends AsyncTask {
    final UserDataShowActivity activity;
    private FileListAdapter callback;

    public DirectoryLoadTask(UserDataShowActivity activity, FileListAdapter callback) {
        this.activity = activity;
        this.callback = callback;
    }

    protected List<FileEntry> loadDirectories(String... args) {
        // The path is stored before listing so the activity's current path matches what gets
        // shown; note this write happens on the background thread.
        UserDataShowActivity.setCurrentPath(activity, args[0]);
        EventLogger.logInfoWithTag("DirectoriesAsyncLoader", UserDataShowActivity.getCurrentPath(activity));
        return FileLister.listDirectory(UserDataShowActivity.getCurrentPath(activity));
    }

    protected void onLoaded(List<FileEntry> list) {
        // 关闭Loading窗口
        if (UserDataShowActivity.getLoadingDialog(activity).isShowing()) {
            UserDataShowActivity.getLoadingDialog(activity).dismiss();
        }

        callback.setItems(list);
        UserDataShowActivity.setupListeners(activity);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // the raw AsyncTask's execute(path) hands an Object[], which is no String[]
        return loadDirectories((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoaded((List<FileEntry>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UserDataShowActivity.getLoadingDialog(activity).show();
    }
}
