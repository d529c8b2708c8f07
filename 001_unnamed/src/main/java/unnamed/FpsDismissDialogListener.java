package unnamed;

import android.content.DialogInterface;

class FpsDismissDialogListener implements DialogInterface.OnClickListener {
    final FpsStartClickListener dialog;

    FpsDismissDialogListener(FpsStartClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
