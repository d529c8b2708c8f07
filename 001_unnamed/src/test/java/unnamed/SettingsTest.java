package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.doraemonbox.tool.performance.service.LogService;
import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;
import com.evrovan.doraemonbox.tool.ui.PushSlideSwitchView;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import be.ppareit.swiftp.FsService;
import start.StartApp;

/** The settings tab's switches. Needs the device stand-ins (the surefire settings) for the logcat switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public final StubServerRule stub = new StubServerRule();
	private final StartApp host = new StartApp();
	private final File unrooted = new File(System.getenv("ASSIST_DEVICE_DIR"), "unrooted");

	@After
	public void tearDown() {
		host.stop();
		System.clearProperty("assist.ftp.port");
		unrooted.delete();
	}

	private void openSettings(boolean testedApp) throws Exception {
		if (testedApp) {
			PackageInfo tested = new PackageInfo();
			tested.packageName = "com.example.tested";
			shadowOf(host.app.getPackageManager()).installPackage(tested);
			AssistApplication.setConfig("pkgname", "com.example.tested");
		}
		host.launch(true);
		host.tap("设置");
	}

	private PushSlideSwitchView view(int id) {
		return (PushSlideSwitchView) host.current().findViewById(id);
	}

	/** A finger put down on the switch, moved by dx and lifted. */
	private void drag(int id, int dx) {
		PushSlideSwitchView view = view(id);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30 + dx, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 30 + dx, 10, 0));
	}

	private void tap(int id) {
		drag(id, 0);
	}

	@Test
	public void performanceSwitchStartsMonitorOfTestedApp() throws Exception {
		openSettings(true);
		tap(R.id.id_performanc_switch);
		Intent service = shadowOf(host.app).getNextStartedService();
		assertEquals(PerformanceObseverService.class.getName(), service.getComponent().getClassName());
		assertEquals("com.example.tested", service.getStringExtra("packageName"));
		assertTrue(AssistApplication.getBooleanPref("performancing"));
	}

	@Test
	public void performanceSwitchWithoutTestedAppOpensAppManager() throws Exception {
		openSettings(false);
		tap(R.id.id_performanc_switch);
		assertEquals("没设置被测app", ShadowToast.getTextOfLatestToast());
		assertEquals(AppManagerActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AssistApplication.getBooleanPref("performancing"));
	}

	@Test
	public void shortDragOfCheckedSwitchSnapsBack() throws Exception {
		AssistApplication.putBooleanPref("performancing", true);
		openSettings(true);
		drag(R.id.id_performanc_switch, -8);
		assertNull(shadowOf(host.app).getNextStoppedService());
		assertTrue(AssistApplication.getBooleanPref("performancing"));
	}

	@Test
	public void logcatSwitchStartsLogServiceOnRootedDevice() throws Exception {
		openSettings(true);
		tap(R.id.id_logcat_switch);
		Intent service = shadowOf(host.app).getNextStartedService();
		assertEquals(LogService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getStringExtra("filepath").matches(".*/AppLog/com\\.example\\.tested.*\\.txt"));
		assertTrue(AssistApplication.getBooleanPref("fetchingLog"));
	}

	@Test
	public void logcatSwitchNeedsRoot() throws Exception {
		unrooted.getParentFile().mkdirs();
		unrooted.createNewFile();
		openSettings(true);
		tap(R.id.id_logcat_switch);
		assertEquals("该功能需要root权限", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host.app).getNextStartedService());
		assertFalse(AssistApplication.getBooleanPref("fetchingLog"));
	}

	@Test
	public void floatSwitchShowsFloatBall() throws Exception {
		openSettings(false);
		tap(R.id.id_floatwindow_switch);
		ShadowWindowManagerImpl windows = Shadow.extract(host.app.getSystemService(Context.WINDOW_SERVICE));
		CoreService core = (CoreService) host.services.get(CoreService.class.getName()).get();
		assertTrue(windows.getViews().contains(CoreService.getBallView(core)));
		assertTrue(AssistApplication.getBooleanPref("fwon"));
	}

	@Test
	public void closedSettingsLeaveNoFtpReceiver() throws Exception {
		openSettings(false);
		host.stop();
		for (ShadowApplication.Wrapper receiver : shadowOf(host.app).getRegisteredReceivers()) {
			assertFalse(receiver.getBroadcastReceiver() instanceof FtpStateReceiver);
		}
	}

	@Test
	public void ftpSwitchStartsServerThatAnswersClients() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		System.setProperty("assist.ftp.port", String.valueOf(port));
		openSettings(false);
		tap(R.id.id_ftp_swtich);
		host.settle();
		assertTrue(FsService.isRunning());
		Socket client = new Socket("127.0.0.1", port);
		try {
			String greeting = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8")).readLine();
			assertTrue(greeting, greeting.startsWith("220"));
		} finally {
			client.close();
		}
	}
}
