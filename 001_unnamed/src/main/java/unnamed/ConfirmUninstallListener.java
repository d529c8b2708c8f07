/*
 * Dialog button listener whose click starts an UninstallAllTask on a new thread, so the work runs
 * off the thread that delivers the dialog click.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.ui.UninstallAllAppsView;

public class ConfirmUninstallListener implements DialogInterface.OnClickListener {
	final UninstallAllAppsView view;

	public void onClick(DialogInterface dialog, int which) {
		new Thread(new UninstallAllTask()).start();
	}

	public ConfirmUninstallListener(UninstallAllAppsView uninstallAllAppsView) {
		this.view = uninstallAllAppsView;
	}
}
