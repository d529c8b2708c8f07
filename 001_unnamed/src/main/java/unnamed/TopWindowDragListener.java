/*
 * Drags the floating button across the screen, showing it red while pressed and green when
 * released. Each press records the finger's raw screen position and the window's layout position.
 * Each move sets the window position to that start plus the finger's offset and pushes the shared
 * layout params to the WindowManager.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evrovan.doraemonbox.tool.toucheventtest.TopWindowService;
import com.evrovan.mobiletoolassist.R;

/**
 * TopWindowDragListener for floating window
 */
public class TopWindowDragListener implements View.OnTouchListener {
    int downRawX;
    int downRawY;
    int startX;
    int startY;
    final TopWindowService service;

    public TopWindowDragListener(TopWindowService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downRawX = (int) motionEvent.getRawX();
                downRawY = (int) motionEvent.getRawY();
                startX = TopWindowService.getLayoutParams().x;
                startY = TopWindowService.getLayoutParams().y;
                TopWindowService.getButton(service).setBackgroundResource(R.drawable.red);

                break;
            case MotionEvent.ACTION_UP:
                downRawX = (int) motionEvent.getRawX();
                downRawY = (int) motionEvent.getRawY();
                startX = TopWindowService.getLayoutParams().x;
                startY = TopWindowService.getLayoutParams().y;
                TopWindowService.getButton(service).setBackgroundResource(R.drawable.green);

                break;
            case MotionEvent.ACTION_MOVE:
                // Example: pressed at raw (300, 500) with the window at (40, 60), a move to (320,
                // 470) gives an offset of (20, -30) and a new position of (60, 30).
                int moveX = (int) motionEvent.getRawX() - downRawX;
                int moveY = (int) motionEvent.getRawY() - downRawY;

                TopWindowService.getLayoutParams().x = startX + moveX;
                TopWindowService.getLayoutParams().y = startY + moveY;
                TopWindowService.getWindowManager().updateViewLayout(TopWindowService.getButton(service), TopWindowService.getLayoutParams());
                break;
        }
        // Returning true for every event, including the press, keeps the following move and
        // release events coming to this listener.
        return true;
    }
}
