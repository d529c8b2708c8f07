/*
 * Parses text as an integer and stores it as the minute of a TimeToolActivity; empty or
 * non-numeric text throws NumberFormatException.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.timetool.TimeToolActivity;

public class MinuteInputListener implements StringListener {
    final TimeToolActivity activity;

    @Override
    public void accept(String s) {
        TimeToolActivity.setMinute(activity, Integer.parseInt(s));

    }

    public MinuteInputListener(TimeToolActivity activity) {
        this.activity = activity;
    }
}
