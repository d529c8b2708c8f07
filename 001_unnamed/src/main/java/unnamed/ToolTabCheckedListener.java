/*
 * Handles the tool tab button becoming checked: it asks the activity's pager adapter for the
 * fragment at position 0, puts it into the tab content and unchecks the setting tab button.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.widget.CompoundButton;

import com.evrovan.doraemonbox.AssistActivity;

public class ToolTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AssistActivity activity;

    public ToolTabCheckedListener(AssistActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events do nothing, including the one caused when the setting listener calls
        // setChecked(false), so the two listeners never trigger each other in a loop.
        if (isChecked) {
            Fragment fragment = (Fragment) this.activity.pagerAdapter.instantiateItem(this.activity.tabContent, 0);
            AssistActivity.replaceTabContent(this.activity, fragment, "");
            this.activity.settingTabButton.setChecked(false);
        }
    }
}
