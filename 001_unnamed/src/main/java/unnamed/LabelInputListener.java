/*
 * Passes the entered text unchanged to TimeToolActivity.setSign for the activity given at
 * construction.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.timetool.TimeToolActivity;

public class LabelInputListener implements StringListener {
    final TimeToolActivity activity;

    @Override
    public void accept(String s) {
        TimeToolActivity.setSign(activity, s);
    }

    public LabelInputListener(TimeToolActivity activity) {
        this.activity = activity;
    }
}
