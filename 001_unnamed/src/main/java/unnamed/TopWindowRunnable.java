/*
 * Stores the given TopWindowService and the fixed thread name TopWindowThread; calling run has no
 * effect.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.toucheventtest.TopWindowService;

public class TopWindowRunnable implements Runnable {
    private String threadName;
    final TopWindowService service;

    public TopWindowRunnable(TopWindowService service) {

        this.service = service;
        threadName = "TopWindowThread";
    }

    @Override
    public void run() {
    }
}
