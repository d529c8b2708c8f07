package unnamed;

import android.content.DialogInterface;

class ResetEnvListener implements DialogInterface.OnClickListener {
    final FpsStartClickListener dialog;

    ResetEnvListener(FpsStartClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.activity.enableSkipWarning();
        this.dialog.activity.restartSurfaceFlinger();
    }
}
