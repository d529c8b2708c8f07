package com.evrovan.doraemonbox.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.ApkInstaller;
import unnamed.DeviceFolder;
import unnamed.RunTestedAppClickListener;

/** App manager: installed apps → tested app (A4), APKs on storage → install (A5), on a rooted device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
	@Rule
	public final ExternalResource device = DeviceFolder.rootedOffline();
	private final Context ctx = AssistApplication.getContext();

	private void installApp(String pkg, CharSequence label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(ctx.getPackageManager()).installPackage(info);
	}

	/** The sample APK (com.example.sample) on the storage, with the line the device's pm reads for it. */
	private File putApk() throws Exception {
		File apk = new File(Environment.getExternalStorageDirectory(), "Download/sample.apk");
		apk.getParentFile().mkdirs();
		InputStream in = getClass().getResourceAsStream("/apps/sample.apk");
		Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();
		FileWriter pkg = new FileWriter(apk.getPath() + ".pkg");
		pkg.write("com.example.sample 3 1.2\n");
		pkg.close();
		return apk;
	}

	/** Taps the list row of the given title; returns the activity it starts. */
	private Intent tapRow(AppManagerActivity activity, int listId, String title) {
		ListView list = (ListView) activity.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (title.equals(String.valueOf(adapter.getItem(i)))) {
				adapter.getView(i, null, list).performClick();
				return shadowOf(activity).getNextStartedActivity();
			}
		}
		throw new AssertionError(title + " is not listed");
	}

	@Test
	public void chosenAppIsTheTestedAppOtherToolsUse() {
		installApp("com.example.tested", "被测应用");
		ComponentName main = new ComponentName("com.example.tested", "com.example.tested.Main");
		shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(main, launcher);
		AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();

		Intent confirm = tapRow(activity, R.id.applistView, "被测应用");
		ConfirmTestAppActivity confirmActivity = Robolectric.buildActivity(ConfirmTestAppActivity.class, confirm).setup().get();
		confirmActivity.findViewById(R.id.id_confirm_ok).performClick();

		assertEquals("com.example.tested", AssistApplication.getTestedPackage());
		assertTrue(confirmActivity.isFinishing());
		new RunTestedAppClickListener().onClick(null);
		assertEquals(main, shadowOf(AssistApplication.getInstance()).getNextStartedActivity().getComponent());
	}

	@Test
	public void appWithAStyledLabelIsListed() {
		SpannableString label = new SpannableString("被测应用");
		label.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
		installApp("com.example.tested", label);
		AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
		assertEquals("com.example.tested", tapRow(activity, R.id.applistView, "被测应用").getStringExtra("pkgname"));
	}

	@Test
	public void apkOnStorageIsInstalledFromTheSecondTab() throws Exception {
		File apk = putApk();
		AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
		ListView apks = (ListView) activity.findViewById(R.id.apklistView);
		for (long end = System.currentTimeMillis() + 10000; apks.getAdapter().getCount() == 0
				&& System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}

		Intent confirm = tapRow(activity, R.id.apklistView, "Sample");
		assertEquals(apk.getPath(), confirm.getStringExtra("apkpath"));
		Robolectric.buildActivity(ApkInstallConfirmActivity.class, confirm).setup().get()
				.findViewById(R.id.id_confirm_ok).performClick();

		for (long end = System.currentTimeMillis() + 20000; !"安装成功".equals(ShadowToast.getTextOfLatestToast())
				&& System.currentTimeMillis() < end; Thread.sleep(100)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("安装成功", ShadowToast.getTextOfLatestToast());
		assertTrue(DeviceFolder.packages().startsWith("com.example.sample 3 1.2 user"));
	}

	@Test
	public void installedApkIsNotListed() throws Exception {
		putApk();
		assertEquals(1, ApkInstaller.scanUninstalledApks().size());
		installApp("com.example.sample", "Sample");
		assertEquals(0, ApkInstaller.scanUninstalledApks().size());
	}
}
