/*
 * Redraws the performance chart periodically on the activity's refreshHandler. While the
 * monitoring service runs, the task reposts itself every service interval; once the service is
 * gone, it removes its pending posts and stops. Each tick fits the X axis to the newest points and
 * the Y axis to the running maximum from MonitorDataManager.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.performance.PerformanceItemActivity;
import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;

public class PerformancePollTask implements Runnable {

    final PerformanceItemActivity activity;

    public PerformancePollTask(PerformanceItemActivity performanceItemActivity) {
        activity = performanceItemActivity;
    }

    @Override
    public void run() {
        if (!TestUtils.isServiceRunning(activity, PerformanceObseverService.class.getName())) {
            activity.refreshHandler.removeCallbacks(this);
        } else {
            int base = PerformanceItemActivity.targetSeries.size();
            // With no samples yet, nothing is drawn, but polling continues.
            if (base == 0) {
                activity.refreshHandler.postDelayed(this, PerformanceObseverService.interval);
                return;
            } else {
                EventLogger.logInfoWithTag("PerformanceItemActivity", base + " " + PerformanceItemActivity.targetSeries.get(base - 1));
                // Below 100 points the axis maximum is fixed at 100. From then on the axis shows
                // the latest 100 points, so 250 points give a range of 150 to 250.
                if (base < 100) {
                    activity.chartRenderer.setXAxisMax(100);
                } else {
                    activity.chartRenderer.setXAxisMax(base);
                    activity.chartRenderer.setXAxisMin(base - 100);
                }
                if ("流量实时走势图".equals(activity.action)) {
                    // Headroom is added above the recorded peak and the result is truncated to an
                    // int, so a traffic peak of 10 gives 12. Any other action title leaves the Y
                    // axis unchanged.
                    activity.chartRenderer.setYAxisMax((int) (MonitorDataManager.getInstance().getValue("被测应用流量") * 1.2));
                } else if ("内存实时走势图".equals(activity.action)) {
                    activity.chartRenderer.setYAxisMax((int) (MonitorDataManager.getInstance().getValue("系统剩余内存") * 1.1));
                } else if ("CPU实时走势图".equals(activity.action)) {
                    activity.chartRenderer.setYAxisMax((int) (MonitorDataManager.getInstance().getValue("系统cpu") * 1.1));
                }
                activity.chartView.postInvalidate();
                activity.refreshHandler.postDelayed(this, PerformanceObseverService.interval);
                return;
            }
        }
    }
}
