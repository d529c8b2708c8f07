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

    public SettingTabCheckedListener(AssistActivity paramAssistActivity) {
        this.activity = paramAssistActivity;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // Unchecked events do nothing, including the one caused when the tool listener calls
        // setChecked(false), so the two listeners never trigger each other in a loop.
        if (paramBoolean) {
            Fragment localFragment = (Fragment) this.activity.pagerAdapter.instantiateItem(this.activity.tabContent, 3);
            AssistActivity.replaceTabContent(this.activity, localFragment, "");
            this.activity.toolTabButton.setChecked(false);
        }
    }
}
