package com.evrovan.doraemonbox.tool.IMENativeCrashTest;

import static org.robolectric.Shadows.shadowOf;
import android.content.ComponentName;
import com.evrovan.doraemonbox.service.CoreService;
import unnamed.CoreBinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;

import com.evrovan.mobiletoolassist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.StorageUtil;

/** K8: N weighted random actions run against the IME and logged, then the run stops. */
@RunWith(RobolectricTestRunner.class)
public class IMENativeCrashTestActivityTest {

	@org.junit.Before
	public void bindCoreService() {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class),
				new CoreBinder(Robolectric.setupService(CoreService.class)));
	}

	@Test
	public void runsAndLogsActions() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(StorageUtil.getStoragePath()).mkdirs();
		File log = new File(StorageUtil.getStoragePath(), "IMEStabilyTest.log");
		log.delete();
		IMENativeCrashTestActivity activity = Robolectric.buildActivity(IMENativeCrashTestActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.id_ime_tap_edit)).setText("3");
		activity.onStartTest(null);
		for (int i = 0; i < 200 && (!log.exists() || Files.readAllLines(log.toPath()).size() < 3); i++) Thread.sleep(100);
		Thread.sleep(500);
		List<String> lines = Files.readAllLines(log.toPath());
		assertEquals(3, lines.size());
		for (String line : lines) assertTrue(line, line.contains("SogouInputTypeUtil.") && !line.contains("Exception"));
		assertEquals("3", new String(Files.readAllBytes(new File(StorageUtil.getStoragePath(), "IMEStabilyTestTempindex.log").toPath())));
	}

	@Test
	public void countThatIsNotANumberRefused() {
		IMENativeCrashTestActivity activity = Robolectric.buildActivity(IMENativeCrashTestActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.id_ime_tap_edit)).setText("abc");
		activity.onStartTest(null);
		assertEquals("请输入正整数", ShadowToast.getTextOfLatestToast());
	}
}
