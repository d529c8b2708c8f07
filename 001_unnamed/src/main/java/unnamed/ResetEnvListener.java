/*
 * Confirm handler of the FPS setup dialog: it first records that the warning may be skipped, then
 * restarts SurfaceFlinger through the activity.
 */
package unnamed;

import android.content.DialogInterface;

class ResetEnvListener implements DialogInterface.OnClickListener {
    final FpsStartClickListener startListener;

    ResetEnvListener(FpsStartClickListener startListener) {
        this.startListener = startListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.startListener.activity.enableSkipWarning();
        this.startListener.activity.restartSurfaceFlinger();
    }
}
