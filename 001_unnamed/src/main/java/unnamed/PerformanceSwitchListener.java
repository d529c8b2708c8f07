/*
 * Each time the slide switch changes, saves its new state as the app-wide floating-window setting
 * through AssistApplication.setFloatEnabled.
 */
package unnamed;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.performance.PerformanceActivity;
import com.evrovan.doraemonbox.tool.ui.PushSlideSwitchView;

public class PerformanceSwitchListener implements SlideSwitchListener {

    final PerformanceActivity activity;

    public PerformanceSwitchListener(PerformanceActivity performanceActivity) {
        activity = performanceActivity;
    }

    @Override
    public void onSwitchChanged(PushSlideSwitchView switchView, boolean checked) {
        AssistApplication.setFloatEnabled(checked);
    }
}
