/*
 * Lets the user drag the performance service's floating window. Every touch event is recorded on
 * the service, and a down event fixes the starting point. Each move shifts the window's layout
 * params by the finger's raw movement and applies them through the window manager. The service's
 * dragging flag is set during moves and cleared on release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;

public class FloatViewTouchListener implements View.OnTouchListener {

    final PerformanceObseverService service;

    public FloatViewTouchListener(PerformanceObseverService performanceObseverService) {
        service = performanceObseverService;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw coordinates are relative to the screen, so they stay valid while the window itself
        // moves under the finger.
        PerformanceObseverService.setRawX(service, motionEvent.getRawX());
        PerformanceObseverService.setRawY(service, motionEvent.getRawY());
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PerformanceObseverService.setDownX(service, motionEvent.getX());
                PerformanceObseverService.setDownY(service, motionEvent.getY());
                service.lastRawX = motionEvent.getRawX();
                service.lastRawY = motionEvent.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                PerformanceObseverService.setDragging(service, false);
                break;
            case MotionEvent.ACTION_MOVE:
                PerformanceObseverService.setDragging(service, true);
                WindowManager.LayoutParams params = PerformanceObseverService.getLayoutParams(service);
                // Only the change since the previous event is added. For example, a last raw x of
                // 100, a current raw x of 130 and params.x of 20 give params.x 50.
                params.x = (int) (params.x + (motionEvent.getRawX() - service.lastRawX));
                WindowManager.LayoutParams params1 = PerformanceObseverService.getLayoutParams(service);
                params1.y = (int) (params1.y + (motionEvent.getRawY() - service.lastRawY));
                PerformanceObseverService.getWindowManager(service).updateViewLayout(PerformanceObseverService.getFloatView(service), PerformanceObseverService.getLayoutParams(service));
                // Storing the current position makes the next move apply just its own increment
                // instead of adding the whole drag again.
                service.lastRawX = motionEvent.getRawX();
                service.lastRawY = motionEvent.getRawY();
                break;
        }
        // Returning true consumes every event, so the view's default touch handling does not run
        // afterwards.
        return true;
    }
}
