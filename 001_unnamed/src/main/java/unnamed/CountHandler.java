/*
 * Main-thread handler that shows the file count carried in message.arg1 in the activity's count
 * view; a null message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;

public class CountHandler extends Handler {
    final FileObserverActivity activity;

    public CountHandler(FileObserverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null)
            FileObserverActivity.getFileCountView(activity).setText(message.arg1 + "");
    }
}
