package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Installs and uninstalls packages: silently with `pm` through the root shell on a rooted device,
 * else through the system installer or uninstaller screen. Also lists the APK files on the storage
 * whose package is not installed.
 */
public class ApkInstaller {

	/** true when installed silently; false when the system installer was opened instead. */
	public static boolean install(String apkPath) {
		RootChecker root = new RootChecker();
		if (root.isRooted() && isSuccess(root.shell.exec("pm install -r '" + apkPath + "'"))) {
			return true;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AssistApplication.getContext().startActivity(intent);
		return false;
	}

	/** false when the package is not installed (or root's pm refused it). */
	public static boolean uninstall(String pkg) {
		RootChecker root = new RootChecker();
		if (root.isRooted()) {
			return isSuccess(root.shell.exec("pm uninstall " + pkg));
		}
		Context ctx = AssistApplication.getContext();
		if (!TestUtils.isAppInstalled(ctx, pkg)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
		return true;
	}

	public static boolean uninstallPackage(String pkg) {
		return uninstall(pkg);
	}

	/** The APK files anywhere on the external storage whose package is not installed. */
	public static List<ApkInfo> scanUninstalledApks() {
		ArrayList<ApkInfo> apks = new ArrayList<ApkInfo>();
		scan(Environment.getExternalStorageDirectory(), AssistApplication.getContext(), apks);
		return apks;
	}

	private static void scan(File dir, Context ctx, ArrayList<ApkInfo> apks) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		PackageManager pm = ctx.getPackageManager();
		for (File file : files) {
			if (file.isDirectory()) {
				scan(file, ctx, apks);
			} else if (file.getName().toLowerCase().endsWith(".apk")) {
				PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
				if (info != null && !TestUtils.isAppInstalled(ctx, info.packageName)) {
					// label and icon are read from the archive itself
					info.applicationInfo.sourceDir = file.getPath();
					info.applicationInfo.publicSourceDir = file.getPath();
					ApkInfo apk = new ApkInfo();
					apk.label = info.applicationInfo.loadLabel(pm).toString();
					apk.path = file.getPath();
					apk.packageInfo = info;
					apks.add(apk);
				}
			}
		}
	}

	private static boolean isSuccess(ShellResult result) {
		return result.output != null && result.output.contains("Success");
	}
}
