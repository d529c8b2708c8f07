/*
 * Parses text as an integer and stores it as the hour of a TimeToolActivity; empty or non-numeric
 * text throws NumberFormatException.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.timetool.TimeToolActivity;

public class HourInputListener implements StringListener {
    final TimeToolActivity activity;

    @Override
    public void accept(String s) {
        TimeToolActivity.setHour(activity, Integer.parseInt(s));
    }

    public HourInputListener(TimeToolActivity activity) {
        this.activity = activity;
    }
}
