package com.evrovan.doraemonbox.tool.timetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.commonui.PickerView;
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

import unnamed.DeviceFolder;

/** A9 时间调整: the device stand-in's clock (clock_offset, seconds) moved through `date -s` as root. */
@RunWith(RobolectricTestRunner.class)
public class TimeToolActivityTest {
	@Rule
	public final ExternalResource device = DeviceFolder.rootedOffline();
	private File offset;
	private TimeToolActivity activity;

	@Before
	public void setUp() throws Exception {
		offset = new File(DeviceFolder.dir(), "clock_offset");
		Files.write(offset.toPath(), "0\n".getBytes(StandardCharsets.UTF_8));
		activity = Robolectric.buildActivity(TimeToolActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		Files.write(offset.toPath(), "0\n".getBytes(StandardCharsets.UTF_8));
		DeviceFolder.reset(true);
	}

	// empty while `date -s` rewrites it
	private long deviceOffset() throws Exception {
		String text = new String(Files.readAllBytes(offset.toPath()), StandardCharsets.UTF_8).trim();
		return text.isEmpty() ? 0 : Long.parseLong(text);
	}

	private void pick(int id, String value) {
		PickerView picker = (PickerView) activity.findViewById(id);
		picker.setSelected(value);
		PickerView.performSelect(picker);
	}

	@Test
	public void customShiftOfTwoHoursThirtyMinutesMovesTheDeviceClock() throws Exception {
		pick(R.id.pv_hour, "2");
		pick(R.id.pv_min, "30");
		activity.findViewById(R.id.btn_finish).performClick();
		long shift = deviceOffset();
		assertTrue("offset " + shift, Math.abs(shift - (2 * 3600 + 30 * 60)) <= 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("时间调整成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneDayForwardRunsInTheBackground() throws Exception {
		activity.findViewById(R.id.rl_one_day).performClick();
		for (int i = 0; i < 400 && deviceOffset() == 0; i++) Thread.sleep(20);
		assertTrue("offset " + deviceOffset(), Math.abs(deviceOffset() - 86400) <= 5);
	}

	@Test
	public void withoutRootTheClockStays() throws Exception {
		DeviceFolder.reset(false);
		activity.findViewById(R.id.rl_one_day).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("该设备可能未root，您可以快速进入系统时间设置页调节", ShadowToast.getTextOfLatestToast());
		assertEquals(0, deviceOffset());
	}

	@Test
	public void dateSettingsAreOpened() {
		activity.findViewById(R.id.rl_open_time_setting).performClick();
		assertEquals(Settings.ACTION_DATE_SETTINGS,
				shadowOf(AssistApplication.getInstance()).getNextStartedActivity().getAction());
	}
}
