/*
 * Turns clicks on the show and hide buttons into TopWindowService start requests that carry an
 * operation extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrovan.doraemonbox.tool.toucheventtest.TopWindowService;
import com.evrovan.doraemonbox.tool.toucheventtest.ToucheventTestActivity;
import com.evrovan.mobiletoolassist.R;

/**
 * Buttons listener(show or hide the top window)
 */
public class TopWindowToggleListener implements View.OnClickListener {
    final ToucheventTestActivity activity;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_show:
                // Each click starts the service with an intent. The extra is 100 for show and 101
                // for hide, the same numbers TopWindowMessageHandler switches on to add and remove
                // the button. Clicks on any other view id are ignored.
                Intent showIntent = new Intent(activity, TopWindowService.class);
                showIntent.putExtra("operation", 100);
                activity.startService(showIntent);
                break;
            case R.id.btn_hide:
                Intent hideIntent = new Intent(activity, TopWindowService.class);
                hideIntent.putExtra("operation", 101);
                activity.startService(hideIntent);
                break;

            default:
                break;
        }
    }

    public TopWindowToggleListener(ToucheventTestActivity activity) {
        this.activity = activity;
    }

}
