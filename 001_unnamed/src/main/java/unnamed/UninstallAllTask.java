package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.evrovan.doraemonbox.AssistApplication;

/**
 * Uninstalls every app the user installed: all but the system apps and this app itself.
 */
public class UninstallAllTask implements Runnable {

	@Override
	public void run() {
		Context ctx = AssistApplication.getContext();
		int count = 0;
		for (ApplicationInfo info : ctx.getPackageManager().getInstalledApplications(0)) {
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(ctx.getPackageName())
					&& ApkInstaller.uninstall(info.packageName)) {
				count++;
			}
		}
		AssistApplication.showToast("共卸载" + count + "个app");
		StatReporter.reportToolUsage("卸载所有app", "60");
	}
}
