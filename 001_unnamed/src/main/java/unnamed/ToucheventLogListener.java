/*
 * Logs the raw MotionEvent action code of touches on the txt_editText view, under the activity's
 * tag.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evrovan.doraemonbox.tool.toucheventtest.ToucheventTestActivity;
import com.evrovan.mobiletoolassist.R;

public class ToucheventLogListener implements View.OnTouchListener{
    final ToucheventTestActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.txt_editText:
                Log.d(ToucheventTestActivity.getTag(activity), "onTouchEvent Action = " + motionEvent.getAction());
                break;
            default:
                break;
        }
        // Returning true for every view consumes the touch, so the view's own onTouchEvent
        // handling does not run.
        return true;
    }

    public ToucheventLogListener(ToucheventTestActivity activity) {
        this.activity = activity;
    }
}
