package com.evrovan.doraemonbox.tool.onekeymove;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import unnamed.DeviceFolder;

/** A8 一键搬家: the tested app's data pushed to the device's sdcard and pulled back through the root shell. */
@RunWith(RobolectricTestRunner.class)
public class FastMoveActivityTest {
	private static final String PKG = "com.example.tested";
	@Rule
	public final ExternalResource device = DeviceFolder.rootedOffline();
	private File data, pushed;

	@Before
	public void setUp() throws Exception {
		File dev = DeviceFolder.dir();
		data = new File(dev, "data/data/" + PKG + "/files/a.txt");
		pushed = new File(dev, "sdcard/" + PKG + "/files/a.txt");
		pushed.delete();
		new File(dev, "sdcard/" + PKG + "/files").delete();
		new File(dev, "sdcard/" + PKG).delete();
		write(data, "v1");
		Context ctx = AssistApplication.getContext();
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		shadowOf(ctx.getPackageManager()).installPackage(info);
		AssistApplication.setConfig("pkgname", PKG);
	}

	@After
	public void tearDown() throws Exception {
		DeviceFolder.reset(true);
	}

	private static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static void awaitToast(String text) throws InterruptedException {
		BooleanSupplier done = () -> text.equals(ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushThenPullRestoresTheData() throws Exception {
		FastMoveActivity activity = Robolectric.buildActivity(FastMoveActivity.class).setup().get();
		activity.findViewById(R.id.id_install_xposed).performClick();
		awaitToast("拷贝到SDCard成功");
		assertEquals("v1", read(pushed));

		write(data, "v2");
		activity.findViewById(R.id.id_install_crash_tool).performClick();
		awaitToast("pull到/data/data/成功");
		assertEquals("v1", read(data));
		assertTrue(read(new File(DeviceFolder.dir(), "log/am")).contains("force-stop " + PKG));
	}

	@Test
	public void withoutTestedAppTheAppManagerIsOpened() throws Exception {
		AssistApplication.setConfig("pkgname", "");
		FastMoveActivity activity = Robolectric.buildActivity(FastMoveActivity.class).setup().get();
		activity.findViewById(R.id.id_install_xposed).performClick();
		awaitToast("赶紧飞去应用管理设置被测app的包名吧~");
		assertEquals("com.evrovan.doraemonbox.appmanager.AppManagerActivity",
				shadowOf(AssistApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutRootNothingIsMoved() throws Exception {
		DeviceFolder.reset(false);
		FastMoveActivity activity = Robolectric.buildActivity(FastMoveActivity.class).setup().get();
		activity.findViewById(R.id.id_install_xposed).performClick();
		awaitToast("您的设备没有root，该功能只支持root设备");
		assertFalse(pushed.exists());
	}
}
