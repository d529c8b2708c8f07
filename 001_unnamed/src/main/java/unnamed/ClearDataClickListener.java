/*
 * Wipes the data of the app under test, whose package comes from the pkgname preference, when
 * clicked. An unset or uninstalled package only gets a toast and opens the app manager screen. On
 * a rooted device the data is cleared on a new thread through ClearTestAppDataRunnable. Otherwise
 * the installed APK is backed up and the package is uninstalled so it can be reinstalled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;

import java.io.File;

public class ClearDataClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v)
	{
		// Every later step needs this context, so a missing one ends the click with only a log
		// entry.
		final Context ctx = AssistApplication.getContext();
		if (ctx == null) {
			Log.e(AssistActivity.logTag, "ctx 是空的");
			return;
		}

		String pkgName = AssistApplication.getPreference("pkgname");
		// Null, empty and not-installed names all end in this branch; only the toast text differs.
		if ( pkgName == null || !TestUtils.isAppInstalled(ctx, pkgName))
		{
			if (pkgName == null || pkgName.isEmpty()) {
				AssistApplication.showToast("赶紧飞去应用管理设置被测app的包名吧~");
			} else {
				Toast.makeText(ctx, "没有安装包名为" + pkgName + "的APP", Toast.LENGTH_SHORT).show();
			}
			Intent intent = new Intent(ctx, AppManagerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
			return;
		}
		
		if (TestUtils.isRooted()) {
			final RootChecker shell = new RootChecker();
			AssistApplication.showToast("准备清理数据~");
			// The shell commands run off the UI thread, so onClick returns at once.
			new Thread(new ClearTestAppDataRunnable(this, pkgName, shell, ctx)).start();
		} else {
			//没有root权限，反安装，重新安装
			AssistApplication.showToast("您的设备可能未root，测试包将会被卸载重装");
			
			PackageManager pm = ctx.getPackageManager();
			try {
				ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
				String path = StorageUtil.getStoragePath() + File.separator + "ApkBackup";
				File pathExists = new File(path);
				if (!pathExists.exists()) {
					pathExists.mkdirs();
				}
				// The backup keeps the package name, e.g. a.b is copied to ApkBackup/a.b.apk. If
				// the copy fails nothing is uninstalled and uninstalltime is not written.
				boolean copyOk = FileCopier.copyFile(ai.sourceDir, path + File.separator + pkgName + ".apk");
				if (copyOk) {
					ApkInstaller.uninstall(pkgName);
					AssistApplication.putPreference("uninstalltime", System.currentTimeMillis());
				} else {
					AssistApplication.showToast("安装包拷贝失败");
				}
				// Usage is reported whether or not the copy worked.
				StatReporter.reportToolUsage("清理被测app数据-非root重装法", "60");
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
	}
}
