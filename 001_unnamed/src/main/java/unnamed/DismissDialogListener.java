/*
 * Dialog click listener that dismisses the dialog whatever button index is passed, so it acts as a
 * plain close action for a performance screen dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.performance.PerformanceActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    final PerformanceActivity activity;

    public DismissDialogListener(PerformanceActivity performanceActivity) {
        activity = performanceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
