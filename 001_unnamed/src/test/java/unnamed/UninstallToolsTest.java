package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Grid tools 卸载所有app (A2) and 卸载被测app (A3) on a rooted device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UninstallToolsTest {
	@Rule
	public final ExternalResource device = DeviceFolder.rootedOffline();
	private final Context ctx = AssistApplication.getContext();

	private void installApp(String pkg, boolean system) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(ctx.getPackageManager()).installPackage(info);
		DeviceFolder.install(pkg, system ? "system" : "user");
	}

	@Test
	public void uninstallAllRemovesTheUserAppsButThisOne() throws Exception {
		installApp("com.example.one", false);
		installApp("com.example.two", false);
		installApp("com.example.sys", true);
		DeviceFolder.install(ctx.getPackageName(), "user");

		new UninstallAllTask().run();

		String left = DeviceFolder.packages();
		assertFalse(left.contains("com.example.one"));
		assertFalse(left.contains("com.example.two"));
		assertTrue(left.contains("com.example.sys"));
		assertTrue(left.contains(ctx.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("共卸载2个app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uninstallTestedAppRemovesItAndClearsTheSetting() throws Exception {
		installApp("com.example.tested", false);
		AssistApplication.setConfig("pkgname", "com.example.tested");

		new UninstallTestAppRunnable(new UninstallTestAppAction()).run();

		assertFalse(DeviceFolder.packages().contains("com.example.tested"));
		assertEquals("", AssistApplication.getTestedPackage());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ctx.getString(R.string.toast_tool_uninstall_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noTestedAppGivesItsToast() {
		AssistApplication.setConfig("pkgname", "");

		new UninstallTestAppRunnable(new UninstallTestAppAction()).run();

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ctx.getString(R.string.toast_not_set_test_app), ShadowToast.getTextOfLatestToast());
	}
}
