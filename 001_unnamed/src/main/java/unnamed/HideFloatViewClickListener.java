/*
 * Hides the performance service's floating view when clicked, removing it from the window manager
 * and clearing the shared static shown flag.
 */
package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;

public class HideFloatViewClickListener implements View.OnClickListener {

    final PerformanceObseverService service;

    public HideFloatViewClickListener(PerformanceObseverService performanceObseverService) {
        service = performanceObseverService;
    }

    @Override
    public void onClick(View view) {
        // Both checks guard removeView, which throws if the view is not attached. The flag also
        // stops a second click from removing the view twice.
        if (PerformanceObseverService.getWindowManager(service) != null && PerformanceObseverService.floatViewShown) {
            PerformanceObseverService.getWindowManager(service).removeView(PerformanceObseverService.getFloatView(service));
            PerformanceObseverService.floatViewShown = false;
        }
    }
}
