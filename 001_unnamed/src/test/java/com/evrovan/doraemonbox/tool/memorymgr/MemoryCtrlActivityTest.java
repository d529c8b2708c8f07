package com.evrovan.doraemonbox.tool.memorymgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.mobiletoolassist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.CoreBinder;

@RunWith(RobolectricTestRunner.class)
public class MemoryCtrlActivityTest {
	private MemoryCtrlActivity activity;
	private Button button;

	@Before
	public void setUp() {
		// Robolectric runs no service on bindService: the running CoreService is handed to it
		CoreService service = Robolectric.setupService(CoreService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class), new CoreBinder(service));
		activity = Robolectric.buildActivity(MemoryCtrlActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		button = (Button) activity.findViewById(R.id.memory_create_btn);
	}

	@Test
	public void sizeIsHeldThenFreed() {
		((EditText) activity.findViewById(R.id.et_value)).setText("5");
		button.performClick();
		assertEquals("已填充5MB内存", ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.freemem), button.getText().toString());
		assertTrue(AssistApplication.getBoolean("isadded"));

		button.performClick();
		assertEquals("已释放5MB内存", ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.CreateMem), button.getText().toString());
		assertFalse(AssistApplication.getBoolean("isadded"));
	}

	@Test
	public void percentBelowTheMemoryInUseIsRefused() {
		activity.findViewById(R.id.rbtn_persent).performClick();
		((EditText) activity.findViewById(R.id.et_value)).setText("1");
		button.performClick();
		assertEquals("你输入比例小于当前系统占用比例哦", ShadowToast.getTextOfLatestToast());
		assertFalse(AssistApplication.getBoolean("isadded"));
	}
}
