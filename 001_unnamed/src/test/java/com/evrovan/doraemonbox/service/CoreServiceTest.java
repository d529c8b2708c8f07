package com.evrovan.doraemonbox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.internet.MimeMessage;

import unnamed.MailServerRule;
import unnamed.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	@Rule
	public final StubServerRule stub = new StubServerRule();
	@Rule
	public final MailServerRule greenMail = new MailServerRule();
	private ServiceController<CoreService> controller;
	private CoreService service;
	private final Application app = AssistApplication.getInstance();

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
	}

	private CoreService start() {
		controller = Robolectric.buildService(CoreService.class).create();
		service = controller.get();
		return service;
	}

	private List<View> windows() {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	@Test
	public void ballShownAtStartWhenOnAndRemovedBySwitch() {
		AssistApplication.putBooleanPref("fwon", true);
		start();
		View ball = CoreService.getBallView(service);
		assertTrue(windows().contains(ball));
		assertTrue(AssistApplication.handler == service.handler && AssistApplication.messageHandler == service.handler
				&& AssistApplication.mainHandler == service.handler && AssistApplication.uiHandler == service.handler);

		ball.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(windows().contains(CoreService.getPanelView()));
		assertEquals(View.GONE, ball.getVisibility());

		assertTrue(service.setEnabled(false));
		assertFalse(windows().contains(ball));
		assertFalse(windows().contains(CoreService.getPanelView()));
		AssistApplication.putBooleanPref("fwon", false);
	}

	@Test
	public void actionsBroadcastOneEveryFrequencyUntilStopped() {
		start();
		Message go = AssistApplication.messageHandler.obtainMessage(6);
		Bundle data = new Bundle();
		data.putStringArrayList("actions", new ArrayList<String>(Arrays.asList("test.action.ONE", "test.action.TWO")));
		data.putInt("freq", 5);
		go.setData(data);
		AssistApplication.messageHandler.sendMessage(go);
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("test.action.ONE", sent.get(sent.size() - 1).getAction());
		assertTrue(AssistApplication.getPreferences().getBoolean(app.getString(R.string.issending), false));
		assertFalse(AssistApplication.getPreferences().getString(app.getString(R.string.last_sended_time), "never").equals("never"));

		int before = sent.size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(before, shadowOf(app).getBroadcastIntents().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		sent = shadowOf(app).getBroadcastIntents();
		assertEquals("test.action.TWO", sent.get(sent.size() - 1).getAction());
		assertEquals(2, app.getSharedPreferences(app.getString(R.string.cfg_action_cnt), Context.MODE_PRIVATE)
				.getInt(app.getString(R.string.key_action_cnt), 0));

		AssistApplication.messageHandler.sendEmptyMessage(7);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(before + 1, shadowOf(app).getBroadcastIntents().size());
		assertFalse(AssistApplication.getPreferences().getBoolean(app.getString(R.string.issending), true));
	}

	@Test
	public void fileClosedInWatchedFolderIsMailedToTheReceiver() throws Exception {
		File folder = tmp.newFolder("watched");
		AssistApplication.savePreference("obPath", folder.getPath());
		start();
		AssistApplication.setReceiverEmail("");
		assertFalse("no receiver, no watch", service.startObserving(new ArrayList<String>(), null));

		AssistApplication.setReceiverEmail("tester@test.example");
		final int[] count = new int[1];
		Handler.Callback callback = new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				count[0] = msg.arg1;
				return true;
			}
		};
		assertTrue(service.startObserving(new ArrayList<String>(Arrays.asList("txt")), callback));
		FileWriter out = new FileWriter(new File(folder, "log1.txt"));
		out.write("崩溃日志");
		out.close();
		service.observer.onEvent(FileObserver.CLOSE_WRITE, "log1.txt");

		assertTrue(greenMail.waitForIncomingEmail(30000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("目录监控", mail.getSubject());
		assertEquals("tester@test.example", mail.getAllRecipients()[0].toString());
		assertEquals(1, count[0]);
		service.stopObserving();
	}

	@Test
	public void packageNamedByTheBuildServerIsDownloadedAndOfferedForInstall() throws Exception {
		String query = "system_build/out_interface/common/getlastpackage.php?project=senews&branch=trunk";
		stub.serve(query, "http://build.internal.example/packages/senews.apk\n");
		stub.serve("packages/senews.apk", "APK");
		AssistApplication.initCore();
		start();

		Message msg = AssistApplication.messageHandler.obtainMessage(13);
		Bundle data = new Bundle();
		data.putString("url", "http://build.internal.example/" + query);
		msg.setData(data);
		AssistApplication.messageHandler.sendMessage(msg);
		Intent install = null;
		for (int i = 0; i < 300 && install == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("APK", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
		assertFalse(service.downloading);
	}

	@Test
	public void memoryIsHeldUntilFreed() {
		start();
		Runtime rt = Runtime.getRuntime();
		System.gc();
		long base = rt.totalMemory() - rt.freeMemory();
		assertEquals("已填充32MB内存", service.memcreate(32));
		assertTrue(rt.totalMemory() - rt.freeMemory() - base > 30L * 1024 * 1024);
		assertEquals("已释放32MB内存", service.memfree());
		assertTrue(rt.totalMemory() - rt.freeMemory() - base < 16L * 1024 * 1024);
	}
}
