package com.evrovan.doraemonbox.tool.hostmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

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

/** A7 设置host: the device stand-in's /etc/hosts shown, edited and saved through the root shell. */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
	@Rule
	public final ExternalResource device = DeviceFolder.rootedOffline();
	private File hosts;

	@Before
	public void setUp() throws Exception {
		hosts = new File(DeviceFolder.dir(), "etc/hosts");
		hosts.getParentFile().mkdirs();
		Files.write(hosts.toPath(), "10.0.0.1\tdevice.example\n".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() throws Exception {
		DeviceFolder.reset(true);
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private String deviceHosts() throws Exception {
		return new String(Files.readAllBytes(hosts.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void hostsAreShownEditedAndSaved() throws Exception {
		hostActivity activity = Robolectric.buildActivity(hostActivity.class).setup().get();
		EditText text = (EditText) activity.findViewById(R.id.editText);
		await(() -> text.length() > 0);
		assertEquals("10.0.0.1\tdevice.example\n", text.getText().toString());

		text.setText("10.0.0.2\tnew.example");
		((ViewGroup) text.getParent()).getChildAt(1).performClick();
		await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("10.0.0.2\tnew.example\n", deviceHosts());
	}

	@Test
	public void withoutRootTheReadFailureIsShown() throws Exception {
		DeviceFolder.reset(false);
		hostActivity activity = Robolectric.buildActivity(hostActivity.class).setup().get();
		EditText text = (EditText) activity.findViewById(R.id.editText);
		await(() -> text.length() > 0);
		assertEquals("读取hosts文件失败", text.getText().toString());
	}
}
