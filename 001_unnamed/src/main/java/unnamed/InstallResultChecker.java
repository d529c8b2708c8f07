/*
 * Installs the APK whose path comes from the confirmation activity, then shows a toast. The toast
 * reports success when ApkInstaller.install returns true; otherwise it says the system installer
 * is opening for a manual install.
 */
package unnamed;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.ApkInstallConfirmActivity;

public class InstallResultChecker implements Runnable {
    final ApkInstallConfirmActivity activity;

    public InstallResultChecker(ApkInstallConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean returnCode = ApkInstaller.install(ApkInstallConfirmActivity.getApkPath(activity));
        if (returnCode) {
            AssistApplication.showToast("安装成功");
        } else {
            AssistApplication.showToast("正在调起系统安装器，请手动安装");
        }
    }
}
