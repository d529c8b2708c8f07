/*
 * Negative button of the uninstall-all dialog; it does nothing, so cancelling leaves every app
 * installed.
 */
package unnamed;

import android.content.DialogInterface;

class UninstallCancelListener implements DialogInterface.OnClickListener {
	final ToolFragment fragment;
	
	UninstallCancelListener(ToolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		// the dialog just closes
	}
}
