/*
 * Listens for package removal and addition broadcasts, but acts only on the package stored under
 * "pkgname" in the app's private preferences. If that package is removed soon after the recorded
 * "uninstalltime", a backed-up APK is installed again. If it is added, a PackageSyncTask runs on a
 * new thread.
 */
package com.evrovan.doraemonbox.tool.implement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.evrovan.mobiletoolassist.R;

import java.io.File;

import unnamed.ApkInstaller;
import unnamed.PackageSyncTask;
import unnamed.StorageUtil;

public class UninstallReceiver extends BroadcastReceiver {
	private static String TAG = UninstallReceiver.class.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {
		if(context == null || intent == null)
			return;
		// The data URI has the form "package:<name>", so the scheme-specific part is the bare
		// package name.
		String pkgname = intent.getData().getSchemeSpecificPart();
		SharedPreferences cfgData = context.getSharedPreferences(context.getString(R.string.cfg_appdata), Context.MODE_PRIVATE);
		String testpkgname = cfgData.getString("pkgname", "");
		
		if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
		{
			long uninstalltime = cfgData.getLong("uninstalltime", -1);
			if(pkgname.equals(testpkgname))
			{
				cfgData.edit().remove("appuid").apply();
				long curTime = System.currentTimeMillis();
				// With no stored time, the default of -1 makes the difference larger than the
				// window, so nothing is reinstalled. For example, a time stored at 1000 and a
				// current time of 61000 give 60000, which triggers the reinstall.
				if(curTime - uninstalltime < 120000)//2mins
				{
					String filePath = StorageUtil.getRootPath() + File.separator + "ApkBackup" + File.separator + pkgname + ".apk";
					File testApkFile = new File(filePath);
					if(!testApkFile.exists())
					{
						Log.e(TAG,"安装包不存在，应该是拷贝失败了");
						return;
					}
					ApkInstaller.install(filePath);
				}
			}
		}
		else if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
		{
			if(pkgname.equals(testpkgname))
			{
				// Runs on its own thread so that onReceive returns without waiting for the sync.
				Thread syncThread = new Thread(new PackageSyncTask(this, testpkgname, cfgData));
				syncThread.start();
			}
		}
	}	
}
