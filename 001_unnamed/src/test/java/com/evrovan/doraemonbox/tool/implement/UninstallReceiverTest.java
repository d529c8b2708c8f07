package com.evrovan.doraemonbox.tool.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.evrovan.doraemonbox.AssistApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileWriter;

import unnamed.ClearDataClickListener;
import unnamed.DeviceFolder;
import unnamed.StorageUtil;

/** Clear the tested app's data without root (S22): back up its APK, uninstall, and reinstall when it is removed. */
@RunWith(RobolectricTestRunner.class)
public class UninstallReceiverTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("assist.server.base", "http://127.0.0.1:1");
		DeviceFolder.reset(false);
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("assist.server.base");
		DeviceFolder.reset(true);
	}

	@Test
	public void removedTestedAppIsReinstalledFromItsBackup() throws Exception {
		Context ctx = AssistApplication.getContext();
		File installed = new File(ctx.getCacheDir(), "base.apk");
		FileWriter apk = new FileWriter(installed);
		apk.write("apk");
		apk.close();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.tested";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "com.example.tested";
		info.applicationInfo.sourceDir = installed.getPath();
		shadowOf(ctx.getPackageManager()).installPackage(info);
		AssistApplication.setConfig("pkgname", "com.example.tested");
		ShadowApplication app = shadowOf(AssistApplication.getInstance());

		new ClearDataClickListener().onClick(null);

		Intent uninstall = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.tested", uninstall.getDataString());
		File backup = new File(StorageUtil.getRootPath(), "ApkBackup/com.example.tested.apk");
		assertTrue(backup.exists());

		new UninstallReceiver().onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.tested")));

		Intent install = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(backup), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
