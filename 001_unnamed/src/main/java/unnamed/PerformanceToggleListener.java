/*
 * Toggles performance monitoring from the record button. The label "开始监控" means monitoring is off,
 * so a click then starts it; any other label makes the click stop it.
 */
package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.tool.performance.PerformanceActivity;

public class PerformanceToggleListener implements View.OnClickListener {

    final PerformanceActivity activity;

    public PerformanceToggleListener(PerformanceActivity performanceActivity) {
        activity = performanceActivity;
    }

    @Override
    public void onClick(View view) {
        boolean toggle = activity.recordButton.getText().toString().equals("开始监控") ? true : false;
        PerformanceActivity.toggleMonitor(activity, toggle);
    }
}
