package com.evrovan.doraemonbox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.floatwindow.FWClearDataView;
import com.evrovan.doraemonbox.floatwindow.FWEnterClockSettingView;
import com.evrovan.doraemonbox.floatwindow.FWEnterLanguageSettingView;
import com.evrovan.doraemonbox.floatwindow.FWEnterSysAppManagerView;
import com.evrovan.doraemonbox.floatwindow.FWRollOneDayView;
import com.evrovan.doraemonbox.floatwindow.FWRollOneHourView;
import com.evrovan.doraemonbox.floatwindow.FWRunTestedAppView;
import com.evrovan.doraemonbox.floatwindow.FWScreenshotAndMailView;
import com.evrovan.doraemonbox.floatwindow.FWWifiControlView;
import com.evrovan.doraemonbox.tool.implement.UninstallReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import unnamed.DeviceFolder;
import unnamed.MailServerRule;
import unnamed.StorageUtil;
import unnamed.StubServerRule;

/** The float panel's tiles; root commands go to the device stand-in (surefire sets PATH and ASSIST_DEVICE_DIR). */
@RunWith(RobolectricTestRunner.class)
public class FloatPanelTest {
	private static final String PKG = "com.example.tested";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	@Rule
	public final StubServerRule stub = new StubServerRule();
	@Rule
	public final MailServerRule greenMail = new MailServerRule();
	private ServiceController<CoreService> controller;
	private final Application app = AssistApplication.getInstance();

	@Before
	public void setUp() throws Exception {
		DeviceFolder.reset(true);
		controller = Robolectric.buildService(CoreService.class).create();
		assertTrue(controller.get().setEnabled(true));
	}

	@After
	public void tearDown() throws Exception {
		controller.destroy();
		DeviceFolder.reset(true);
	}

	private static View tile(Class<?> type) {
		ViewGroup grid = (ViewGroup) ((ViewGroup) CoreService.getPanelView()).getChildAt(0);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (type.isInstance(grid.getChildAt(i))) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError("no tile " + type.getSimpleName());
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Waits until the file's text (trimmed) is no longer old nor empty (a file being rewritten), and returns it. */
	private static String waitForChange(File file, String old) throws Exception {
		for (int i = 0; i < 300; i++) {
			String text = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
			if (!text.isEmpty() && !text.equals(old)) {
				return text;
			}
			Thread.sleep(100);
		}
		throw new AssertionError(file + " still holds " + old);
	}

	private File installTested() throws Exception {
		File apk = tmp.newFile("base.apk");
		Files.write(apk.toPath(), "APK".getBytes(StandardCharsets.UTF_8));
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(app.getPackageManager()).installPackage(info);
		AssistApplication.setConfig("pkgname", PKG);
		return apk;
	}

	@Test
	public void settingsTilesOpenTheirSettingsPages() {
		tile(FWEnterClockSettingView.class).performClick();
		assertEquals(Settings.ACTION_DATE_SETTINGS, nextStarted().getAction());
		tile(FWEnterLanguageSettingView.class).performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().getAction());
		tile(FWEnterSysAppManagerView.class).performClick();
		assertEquals(Settings.ACTION_APPLICATION_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void clearDataOnRootStopsAndClearsTheTestedApp() throws Exception {
		installTested();
		DeviceFolder.install(PKG, "user");
		File data = new File(DeviceFolder.dir(), "data/data/" + PKG);
		data.mkdirs();
		new File(data, "settings.xml").createNewFile();
		new File(DeviceFolder.dir(), "log/am").delete();

		tile(FWClearDataView.class).performClick();
		assertEquals("force-stop " + PKG, waitForChange(new File(DeviceFolder.dir(), "log/am"), ""));
		for (int i = 0; i < 300 && new File(data, "settings.xml").exists(); i++) {
			Thread.sleep(100);
		}
		assertFalse(new File(data, "settings.xml").exists());
	}

	@Test
	public void clearDataWithoutRootBacksUpUninstallsAndReinstallsFromTheBackup() throws Exception {
		DeviceFolder.reset(false);
		installTested();

		tile(FWClearDataView.class).performClick();
		File backup = new File(StorageUtil.getRootPath() + "/ApkBackup/" + PKG + ".apk");
		assertEquals("APK", new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8));
		Intent uninstall = nextStarted();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + PKG, uninstall.getDataString());

		// the system's removal broadcast carries its own copy of the action string
		Intent removed = new Intent(new String(Intent.ACTION_PACKAGE_REMOVED), Uri.parse("package:" + PKG));
		new UninstallReceiver().onReceive(app, removed);
		Intent install = nextStarted();
		assertNotNull(install);
		assertEquals(Uri.fromFile(backup), install.getData());
	}

	@Test
	public void dayAndHourTilesMoveTheDeviceClock() throws Exception {
		File offset = new File(DeviceFolder.dir(), "clock_offset");
		Files.write(offset.toPath(), "0\n".getBytes(StandardCharsets.UTF_8));
		tile(FWRollOneDayView.class).performClick();
		String day = waitForChange(offset, "0");
		assertEquals(86400, Long.parseLong(day), 60);

		tile(FWRollOneHourView.class).performClick();
		assertEquals(3600, Long.parseLong(waitForChange(offset, day)), 60);
	}

	@Test
	public void runTileLaunchesTheTestedApp() throws Exception {
		installTested();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = PKG;
		launcher.activityInfo.name = PKG + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);

		tile(FWRunTestedAppView.class).performClick();
		assertEquals(PKG + ".Main", nextStarted().getComponent().getClassName());
	}

	@Test
	public void screenshotTileMailsTheScreenToTheReceiver() throws Exception {
		AssistApplication.setReceiverEmail("tester@test.example");

		tile(FWScreenshotAndMailView.class).performClick();
		// the mail message follows the screenshot after 500 ms of the (paused) test clock
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(greenMail.waitForIncomingEmail(30000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("【哆啦A梦】截图文件", mail.getSubject());
		assertEquals("tester@test.example", mail.getAllRecipients()[0].toString());
		assertTrue(((MimeMultipart) mail.getContent()).getBodyPart(1).getFileName().endsWith(".png"));
	}

	@Test
	public void wifiTileTurnsWifiOffAndOn() {
		WifiManager wifi = (WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		tile(FWWifiControlView.class).performClick();
		assertFalse(wifi.isWifiEnabled());
		tile(FWWifiControlView.class).performClick();
		assertTrue(wifi.isWifiEnabled());
	}
}
