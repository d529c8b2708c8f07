package sogou.test.agent.framework.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.evrovan.doraemonbox.AssistApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

import sogou.test.kpi.InputMethodProvider;
import sogou.test.kpi.TestActivity;
import unnamed.DelayedTestLauncher;
import unnamed.InputMethodConfig;
import unnamed.InputMethodDao;
import unnamed.KeyMap;
import unnamed.StorageUtil;
import unnamed.TestUtils;

/** S31: after BOOT_COMPLETED a running key-response test resumes at its saved index; none running, nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class BootActionReceiverTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(InputMethodProvider.class, "com.evrovan.mobiletoolassist");
		InputMethodDao dao = new InputMethodDao(app.getContentResolver());
		String[][] imes = { { "搜狗", "com.sohu.inputmethod.sogou" }, { "百度", "com.baidu.input" } };
		for (String[] ime : imes) {
			InputMethodConfig config = new InputMethodConfig();
			config.setInputMethodName(ime[0]);
			config.setInputMethodPackage(ime[1]);
			dao.insert(config);
		}
		KeyMap.setResolution(0, 0);
	}

	/** The receiver hands TestUtils this test's application, which later tests must not get. */
	@After
	public void tearDown() throws Exception {
		java.lang.reflect.Field context = TestUtils.class.getDeclaredField("context");
		context.setAccessible(true);
		context.set(null, null);
	}

	/** Sends the boot broadcast to the manifest's receivers; returns the launcher it started, if any. */
	private DelayedTestLauncher boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof DelayedTestLauncher) return (DelayedTestLauncher) thread;
		}
		return null;
	}

	@Test
	public void runningTestResumesAtSavedIndexWithItsResolution() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File keys = new File(StorageUtil.getRootPath(), "KPITestDir/Resolution/input_" + TestUtils.getScreenWidth() + "_" + TestUtils.getScreenHeight());
		keys.getParentFile().mkdirs();
		FileWriter out = new FileWriter(keys);
		out.write("a=10,20\n");
		out.close();
		AssistApplication.getInstance().setCurrentTestIndex(1);
		AssistApplication.getInstance().prepareTest();

		DelayedTestLauncher launcher = boot();
		launcher.interrupt(); // ends its one-minute wait
		launcher.join(10000);

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(new InputMethodDao(app.getContentResolver()).findById(1).getId(), started.getIntExtra("_id", -1));
		assertEquals("百度", started.getStringExtra("imi_input_method_name"));
		assertEquals("com.baidu.input", started.getStringExtra("imi_input_method_package"));
		assertNotNull(new KeyMap(Robolectric.buildActivity(Activity.class).setup().get()).getKeyPoint("a"));
	}

	@Test
	public void noTestRunningStartsNothing() {
		assertNull(boot());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
