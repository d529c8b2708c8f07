package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.AssistActivity;

/**
 * A tap on the tool tab's area checks its radio button; ToolTabCheckedListener shows the tab.
 */
public class ToolTabClickListener implements View.OnClickListener {
    final AssistActivity activity;

    public ToolTabClickListener(AssistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toolTabButton.setChecked(true);
    }
}
