/*
 * Click listener that forwards each click to the activity's navigationHandler.onNavigationClick(),
 * without looking at which view was clicked.
 */
package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.toolbar.TestToolBarActivity;

public class ToolbarNavClickListener
        implements View.OnClickListener {
    final TestToolBarActivity activity;

    public void onClick(View view) {
        this.activity.navigationHandler.onNavigationClick();
    }

    public ToolbarNavClickListener(TestToolBarActivity testToolBarActivity) {
        this.activity = testToolBarActivity;
    }
}
