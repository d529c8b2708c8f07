/*
 * Positive button of the uninstall-all dialog: starts UninstallAllTask on a new thread, off the UI
 * thread that handles the click.
 */
package unnamed;

import android.content.DialogInterface;

class UninstallConfirmListener implements DialogInterface.OnClickListener {
	final ToolFragment fragment;
	
	UninstallConfirmListener(ToolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		new Thread(new UninstallAllTask()).start();
	}
}
