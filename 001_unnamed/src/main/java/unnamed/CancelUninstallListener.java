/*
 * Dialog button listener that keeps the uninstall view it was built with; its click callback has
 * no statements, so choosing this button runs nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.ui.UninstallAllAppsView;

public class CancelUninstallListener implements DialogInterface.OnClickListener {
    final UninstallAllAppsView view;

    public void onClick(DialogInterface dialogInterface, int which) {
    }

    public CancelUninstallListener(UninstallAllAppsView uninstallAllAppsView) {
        this.view = uninstallAllAppsView;
    }
}
