package com.evrovan.doraemonbox.tool.imetapperformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import unnamed.CoreBinder;
import unnamed.DeviceFolder;
import unnamed.ImeSessionFactory;
import unnamed.TapRandomizerThread;

/** K4: the typing stress test's random taps reach the device's monkey server (stand-in on 127.0.0.1:3131) for N minutes. */
@RunWith(RobolectricTestRunner.class)
public class IMETapTestActivityTest {

	private final File monkeyLog = new File(DeviceFolder.dir(), "log/monkey");

	@Before
	public void bindCoreService() {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class),
				new CoreBinder(Robolectric.setupService(CoreService.class)));
	}

	@After
	public void tearDown() throws Exception {
		DeviceFolder.reset(true);
		ImeSessionFactory.getInstance().stopMonkey();
	}

	private String monkeyLog() throws Exception {
		return monkeyLog.exists() ? new String(Files.readAllBytes(monkeyLog.toPath()), "UTF-8") : "";
	}

	/** Runs the main looper (the init thread's messages) until done, at most 30 s. */
	private void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void tapsReachMonkeyUntilTimeIsUp() throws Exception {
		monkeyLog.delete();
		IMETapTestActivity activity = Robolectric.buildActivity(IMETapTestActivity.class).setup().get();
		final View exec = activity.findViewById(R.id.id_exec_ime_tap);
		idleUntil(exec::isEnabled);
		assertTrue("monkey server not connected", exec.isEnabled());
		EditText minutes = (EditText) activity.findViewById(R.id.id_ime_tap_edit);
		shadowOf(activity).setCurrentFocus(minutes); // the user typed there; the run hides the keyboard from it
		minutes.setText("1");
		activity.onStartIMETapTest(exec);
		idleUntil(() -> monkeyLog().contains("touch up"));
		assertTrue(monkeyLog(), monkeyLog().contains("touch down") && monkeyLog().contains("touch up"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertFalse(IMETapTestActivity.getTestIdle(activity).get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("已停止打字", ShadowToast.getTextOfLatestToast());
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof TapRandomizerThread) {
				t.join(5000);
				assertFalse("taps go on after the time", t.isAlive());
			}
		}
	}

	@Test
	public void noRootFailsInitAndMinutesNotANumberRefusedAndCloseUnbinds() throws Exception {
		DeviceFolder.reset(false);
		ActivityController<IMETapTestActivity> screen = Robolectric.buildActivity(IMETapTestActivity.class).setup();
		IMETapTestActivity activity = screen.get();
		idleUntil(() -> "打字功能初始化失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("打字功能初始化失败", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.id_exec_ime_tap).isEnabled());
		((EditText) activity.findViewById(R.id.id_ime_tap_edit)).setText("1.5");
		activity.onStartIMETapTest(null);
		assertEquals("请输入正整数", ShadowToast.getTextOfLatestToast());
		screen.destroy(); // the init found no root, so no injector was set
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}
}
