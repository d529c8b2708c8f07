/*
 * Closes the dialog whose button was clicked, doing nothing else on the click.
 */
package unnamed;

import android.content.DialogInterface;

class FpsDismissDialogListener implements DialogInterface.OnClickListener {
    final FpsStartClickListener listener;

    FpsDismissDialogListener(FpsStartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs regardless of the value of which, so any button simply closes the dialog.
        dialog.dismiss();
    }
}
