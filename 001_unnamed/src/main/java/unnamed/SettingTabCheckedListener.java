/*
 * Handles the setting tab button becoming checked: it asks the activity's pager adapter for the
 * fragment at position 3, puts it into the tab content and unchecks the tool tab button.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.widget.CompoundButton;

import com.evrovan.doraemonbox.AssistActivity;

public class SettingTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AssistActivity activity;

    public SettingTabCheckedListener(AssistActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events do nothing, including the one caused when the tool listener calls
        // setChecked(false), so the two listeners never trigger each other in a loop.
        if (isChecked) {
            Fragment fragment = (Fragment) this.activity.pagerAdapter.instantiateItem(this.activity.tabContent, 3);
            AssistActivity.replaceTabContent(this.activity, fragment, "");
            this.activity.toolTabButton.setChecked(false);
        }
    }
}
