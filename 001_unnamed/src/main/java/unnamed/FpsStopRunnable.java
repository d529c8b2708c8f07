/*
 * Sets the FPS button label to its stop text; because it changes a view, it must be posted to the
 * UI thread.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.fps.FpsActivity;
import com.evrovan.mobiletoolassist.R;

public class FpsStopRunnable implements Runnable {
    final FpsActivity activity;

    public FpsStopRunnable(FpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fpsButton.setText(R.string.tool_fps_stop);
    }
}
