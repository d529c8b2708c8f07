/*
 * Applies the sample interval picked in a list dialog. The chosen entry, in seconds, is saved to
 * app settings, shown on the activity's label and converted for the service's polling interval.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.performance.PerformanceActivity;
import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;

public class IntervalDialogListener implements DialogInterface.OnClickListener {

    final PerformanceActivity activity;

    public IntervalDialogListener(PerformanceActivity performanceActivity) {
        activity = performanceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index points into the sample-rate array, so the dialog items must be in the
        // same order. A non-numeric entry throws NumberFormatException before anything is saved.
        AssistApplication.setSampleInterval(Integer.valueOf(PerformanceActivity.getSampleRates(activity)[which]));
        activity.sampleRateText.setText(PerformanceActivity.getSampleRates(activity)[which] + "秒");
        // The service counts in milliseconds, so choosing 5 seconds gives 5000.
        PerformanceObseverService.interval = Integer.valueOf(PerformanceActivity.getSampleRates(activity)[which]) * 1000;
        dialog.dismiss();
    }
}
