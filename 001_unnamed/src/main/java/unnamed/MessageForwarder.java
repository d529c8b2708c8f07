/*
 * Callback given to the file observer: it logs the count in arg1 and re-sends the message through
 * the activity's handler, moving the update off the observer's thread. Returning true marks the
 * message as handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;

public class MessageForwarder implements Handler.Callback {
    final FileObserverActivity activity;

    public MessageForwarder(FileObserverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(final Message message) {
        EventLogger.logInfoWithTag("Callback", "" + message.arg1);
        FileObserverActivity.getHandler(activity).sendMessage(message);
        return true;
    }
}
