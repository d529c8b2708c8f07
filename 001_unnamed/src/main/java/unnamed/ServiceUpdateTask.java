/*
 * Periodic tick of the performance service on its handler. Until a stop is requested, it refreshes
 * the floating view's data, reposts itself for the next interval and reapplies the view's layout
 * if the view is shown. Once a stop is requested, it broadcasts the stop intent and stops the
 * service without reposting, which ends the loop.
 */
package unnamed;

import android.content.Intent;

import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;

public class ServiceUpdateTask implements Runnable {

    final PerformanceObseverService service;

    public ServiceUpdateTask(PerformanceObseverService performanceObseverService) {
        service = performanceObseverService;
    }

    @Override
    public void run() {
        if (!PerformanceObseverService.isStopRequested(service)) {
            PerformanceObseverService.refreshFloatData(service);
            PerformanceObseverService.getHandler(service).postDelayed(this, PerformanceObseverService.interval);
            if (PerformanceObseverService.floatViewShown) {
                PerformanceObseverService.getWindowManager(service).updateViewLayout(PerformanceObseverService.getFloatView(service), PerformanceObseverService.getLayoutParams(service));
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("isServiceStop", true);
            intent.setAction("com.doraemonbox.tony.performance");
            service.sendBroadcast(intent);
            service.stopSelf();
        }
    }
}
