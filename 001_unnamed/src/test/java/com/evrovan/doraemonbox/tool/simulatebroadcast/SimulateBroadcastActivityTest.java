package com.evrovan.doraemonbox.tool.simulatebroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.mobiletoolassist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import unnamed.StorageUtil;

@RunWith(RobolectricTestRunner.class)
public class SimulateBroadcastActivityTest {

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupService(CoreService.class);
	}

	private SimulateBroadcastActivity openLoaded() throws InterruptedException {
		SimulateBroadcastActivity activity = Robolectric.buildActivity(SimulateBroadcastActivity.class).setup().get();
		for (int i = 0; i < 250 && !activity.findViewById(R.id.scheduleSendBtn).isEnabled(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void actionsOfTheFileAreSentUntilStopped() throws Exception {
		new File(StorageUtil.getRootPath()).mkdirs();
		FileWriter out = new FileWriter(new File(StorageUtil.getRootPath(), "actions.txt"));
		out.write("com.example.ACTION_ONE\ncom.example.ACTION_TWO\n");
		out.close();
		SimulateBroadcastActivity activity = openLoaded();
		ListView list = (ListView) activity.findViewById(R.id.action_listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("com.example.ACTION_TWO", list.getAdapter().getItem(1));

		((EditText) activity.findViewById(R.id.actionFreqEdit)).setText("1");
		Button send = (Button) activity.findViewById(R.id.scheduleSendBtn);
		send.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.example.ACTION_ONE", sent.get(sent.size() - 1).getAction());
		assertTrue(AssistApplication.getBoolean(activity.getString(R.string.issending)));
		assertEquals(activity.getString(R.string.actionswitchoff), send.getText().toString());

		send.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AssistApplication.getBoolean(activity.getString(R.string.issending)));
		assertEquals(activity.getString(R.string.actionswitchon), send.getText().toString());
	}

	@Test
	public void withoutAFileTheBuiltInActionsAreListed() throws Exception {
		new File(StorageUtil.getRootPath(), "actions.txt").delete();
		ListView list = (ListView) openLoaded().findViewById(R.id.action_listview);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("android.intent.action.BOOT_COMPLETED", list.getAdapter().getItem(0));
	}
}
