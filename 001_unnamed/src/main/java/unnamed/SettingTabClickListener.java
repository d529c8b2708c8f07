package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.AssistActivity;

/**
 * A tap on the setting tab's area checks its radio button; SettingTabCheckedListener shows the tab.
 */
public class SettingTabClickListener implements View.OnClickListener {
    final AssistActivity activity;

    public SettingTabClickListener(AssistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.settingTabButton.setChecked(true);
    }
}
