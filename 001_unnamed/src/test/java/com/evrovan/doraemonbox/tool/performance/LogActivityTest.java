package com.evrovan.doraemonbox.tool.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.performance.service.LogService;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import unnamed.DeviceFolder;
import unnamed.LogEntry;
import unnamed.StorageUtil;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
	private static final String PKG = "com.example.logged";
	private LogActivity activity;

	@Before
	public void setUp() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StorageUtil.init();
		DeviceFolder.reset(true);
		DeviceFolder.write("processes", "u0_a70 2222 1 0 0 0 0 S " + PKG + "\n");
		DeviceFolder.write("logcat", "01-01 10:00:00.000 W/TestedTag( 2222): tested warning\n"
				+ "01-01 10:00:00.100 I/OtherTag( 3333): another app\n");
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		AssistApplication.putString("pkgname", PKG);
		activity = Robolectric.buildActivity(LogActivity.class).setup().get();
	}

	@After
	public void tearDown() throws IOException {
		DeviceFolder.write("processes", "");
		DeviceFolder.write("logcat", "");
		DeviceFolder.reset(true);
	}

	@Test
	public void testedAppLinesGoToTheFileAndTheList() throws Exception {
		activity.logButton.performClick();
		assertEquals(activity.getString(R.string.tool_log_stop), activity.logButton.getText().toString());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		File file = new File(intent.getStringExtra("filepath"));
		ServiceController<LogService> service = Robolectric.buildService(LogService.class, intent).create().startCommand(0, 1);
		try {
			for (int i = 0; i < 100 && activity.logAdapter.getCount() == 0; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("01-01 10:00:00.000 W/TestedTag( 2222): tested warning\n",
					new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			assertEquals(1, activity.logAdapter.getCount());
			LogEntry entry = activity.logAdapter.getLogAt(0);
			assertEquals(3, entry.getLevel());
			assertEquals("TestedTag", entry.getTag());
			assertTrue(entry.getMessage().endsWith("tested warning"));

			// the tested app restarts under a new pid: after the minute tick its lines are followed
			DeviceFolder.write("processes", "u0_a70 5555 1 0 0 0 0 S " + PKG + "\n");
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			shadowOf(Looper.getMainLooper()).idle();
			Files.write(new File(DeviceFolder.dir(), "logcat").toPath(),
					"01-01 10:01:00.000 E/TestedTag( 5555): after restart\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
			for (int i = 0; i < 100 && activity.logAdapter.getCount() == 1; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(2, activity.logAdapter.getCount());
			assertTrue(activity.logAdapter.getLogAt(1).getMessage().endsWith("after restart"));
		} finally {
			activity.logButton.performClick();
			service.destroy();
		}
		assertEquals(activity.getString(R.string.tool_log_start), activity.logButton.getText().toString());
	}

	@Test
	public void theListKeepsTheLast1000LinesAndLetsTheOlderGo() throws InterruptedException {
		WeakReference<LogEntry> oldest = new WeakReference<LogEntry>(new LogEntry(3, "TestedTag", 0, "oldest"));
		activity.logAdapter.addLog(oldest.get());
		for (int i = 0; i < 1100; i++) {
			activity.logAdapter.addLog(new LogEntry(3, "TestedTag", 0, "line " + i));
		}
		assertEquals(1000, activity.logAdapter.getCount());
		assertEquals("line 100", activity.logAdapter.getLogAt(0).getMessage());
		for (int i = 0; i < 20 && oldest.get() != null; i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertNull(oldest.get());
	}

	@Test
	public void withoutRootNothingStarts() throws IOException {
		DeviceFolder.reset(false);
		activity.logButton.performClick();
		assertEquals("该功能需要root权限", ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.tool_log_start), activity.logButton.getText().toString());
	}
}
