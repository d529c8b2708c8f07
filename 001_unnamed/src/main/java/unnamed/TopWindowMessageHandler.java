/*
 * Adds the floating button to the window manager for what code 100 and removes it for 101,
 * recording the state through TopWindowService.setRunning. The running check lets each request act
 * only when it changes the state, so repeated shows never add the same view twice and a hide
 * without an earlier show does nothing. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.toucheventtest.TopWindowService;

/**
 * Receiving the command from Activity(show or hide the TopWindow)
 */
public class TopWindowMessageHandler extends Handler {
    final TopWindowService service;

    public TopWindowMessageHandler(TopWindowService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (!TopWindowService.isRunning(service)) {
                    TopWindowService.getWindowManager().addView(TopWindowService.getButton(service), TopWindowService.getLayoutParams());
                    TopWindowService.setRunning(service, true);
                }
                break;
            case 101:
                if (TopWindowService.isRunning(service)) {
                    TopWindowService.getWindowManager().removeView(TopWindowService.getButton(service));
                    TopWindowService.setRunning(service, false);
                }
                break;
        }
    }
}
