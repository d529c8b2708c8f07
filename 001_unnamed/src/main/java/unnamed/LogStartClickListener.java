/*
 * Starts or stops log capture from the log button, using the tool registered as "log_service".
 * When the button's label equals the start string, logging is requested; otherwise it is stopped.
 * The button text is the only state checked.
 */
package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.tool.performance.LogActivity;
import com.evrovan.mobiletoolassist.R;

public class LogStartClickListener implements View.OnClickListener {

    final LogActivity activity;

    public LogStartClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public void onClick(View view) {
        boolean logging = activity.getString(R.string.tool_log_start).equals(activity.logButton.getText().toString()) ? true : false;
        LogActivity.toggleLogging(activity, logging, ToolManager.getInstance().getTool("log_service"));
    }
}
