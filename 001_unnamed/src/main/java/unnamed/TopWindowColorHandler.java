/*
 * Handles messages on the looper passed to its constructor, so the button's background changes on
 * that looper's thread whichever thread posts the message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrovan.doraemonbox.tool.toucheventtest.TopWindowService;
import com.evrovan.mobiletoolassist.R;

/**
 * Change the button's background according to the message text: "ACTION_DOWN" or "ACTION_UP"
 */
public class TopWindowColorHandler extends Handler {
    final TopWindowService service;

    public TopWindowColorHandler(TopWindowService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            String messageStr = (message.obj).toString();
            // ACTION_UP gives the green drawable and ACTION_DOWN the red one; any other text, and
            // a null message, leave the button unchanged.
            if (messageStr.equals("ACTION_UP"))
                TopWindowService.getButton(service).setBackgroundResource(R.drawable.green);
            else if (messageStr.equals("ACTION_DOWN"))
                TopWindowService.getButton(service).setBackgroundResource(R.drawable.red);
        }
    }
}
