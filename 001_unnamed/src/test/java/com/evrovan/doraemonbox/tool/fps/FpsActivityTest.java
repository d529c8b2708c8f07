package com.evrovan.doraemonbox.tool.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import unnamed.DeviceFolder;
import unnamed.MonitorManager;

@RunWith(RobolectricTestRunner.class)
public class FpsActivityTest {
	private FpsActivity activity;
	private Button button;

	@Before
	public void setUp() throws IOException {
		DeviceFolder.reset(true);
		DeviceFolder.write("props", "debug.choreographer.skipwarning=1\n");
		DeviceFolder.write("processes", "u0_a60 4321 1 0 0 0 0 S com.example.fps\n");
		DeviceFolder.write("logcat", "01-01 10:00:00.000 I/Choreographer( 4321): Skipped 20 frames!  The application may be doing too much work on its main thread.\n"
				+ "01-01 10:00:00.100 I/Choreographer( 999): Skipped 5 frames!  The application may be doing too much work on its main thread.\n"
				+ "01-01 10:00:00.200 I/Choreographer( 4321): Skipped 10 frames!  The application may be doing too much work on its main thread.\n");
		AssistApplication.putString("pkgname", "com.example.fps");
		MonitorManager.getInstance().getValues().clear();
		activity = Robolectric.buildActivity(FpsActivity.class).setup().get();
		button = (Button) activity.findViewById(R.id.btn_fps);
	}

	@After
	public void tearDown() throws IOException {
		DeviceFolder.write("props", "");
		DeviceFolder.write("processes", "");
		DeviceFolder.write("logcat", "");
		DeviceFolder.reset(true);
	}

	@Test
	public void skippedFramesOfTheTestedProcessGiveTheFrameRate() throws Exception {
		button.performClick();
		assertEquals(activity.getString(R.string.tool_fps_stop), button.getText().toString());
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent logIntent = app.getNextStartedService();
		Intent dataIntent = app.getNextStartedService();
		assertEquals(4321, logIntent.getIntExtra("pid", 0));
		ServiceController<SMLogService> log = Robolectric.buildService(SMLogService.class, logIntent).create().startCommand(0, 1);
		ServiceController<SMDataService> data = Robolectric.buildService(SMDataService.class, dataIntent).create().startCommand(0, 1);
		try {
			// 60 frames a second less the 20 + 10 skipped by pid 4321 (pid 999's are not counted), shown each second
			Set<String> shown = new HashSet<String>();
			for (int i = 0; i < 500 && !shown.contains("当前帧率：30"); i++) {
				Thread.sleep(20);
				Notification notification = shadowOf(data.get()).getLastForegroundNotification();
				if (notification != null) {
					shown.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
				}
			}
			assertTrue(shown.toString(), shown.contains("当前帧率：30"));
		} finally {
			button.performClick();
			log.destroy();
			data.destroy();
		}
		assertTrue(shadowOf(data.get()).isForegroundStopped());
		assertEquals(activity.getString(R.string.tool_fps_start), button.getText().toString());
	}

	@Test
	public void withoutRootNothingStarts() throws Exception {
		DeviceFolder.reset(false);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("该功能需要root权限", ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.tool_fps_start), button.getText().toString());
	}
}
