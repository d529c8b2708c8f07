/*
 * Uninstalls the app under test named by the pkgname preference and shows a toast with the
 * outcome. On success it resets that preference to an empty string, which the other tools treat as
 * no app set. Usage is reported in every case.
 */
package unnamed;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

class UninstallTestAppRunnable implements Runnable {
    UninstallTestAppRunnable(UninstallTestAppAction owner) {
        super();
        this.owner = owner;
    }
    final UninstallTestAppAction owner;
    @Override
    public void run() {
        String pkgName = AssistApplication.getPreference("pkgname");
        if (pkgName == null || pkgName.isEmpty())
        {
            AssistApplication.showToastRes(R.string.toast_not_set_test_app);
        } else {
            boolean result = ApkInstaller.uninstall(pkgName);
            // A false result from ApkInstaller.uninstall is shown with the not-installed message.
            if (!result) {
                AssistApplication.showToastRes(R.string.toast_tool_uninstall_not_install);
            } else {
                AssistApplication.showToastRes(R.string.toast_tool_uninstall_success);
                AssistApplication.putPreference("pkgname", "");
            }
        }
        StatReporter.reportToolUsage("卸载被测APP", "5");
    }
}
