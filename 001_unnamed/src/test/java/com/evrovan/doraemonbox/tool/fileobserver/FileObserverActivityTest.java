package com.evrovan.doraemonbox.tool.fileobserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.contact.ContactActivity;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.doraemonbox.tool.anrtool.AnrFetchActivity;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import unnamed.CoreBinder;
import unnamed.DeviceFolder;
import unnamed.MailServerRule;
import unnamed.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class FileObserverActivityTest {
	@Rule
	public final MailServerRule greenMail = new MailServerRule();
	@Rule
	public final StubServerRule stub = new StubServerRule();
	private CoreService service;
	private FileObserverActivity activity;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Arrays.fill(FileObserverActivity.filterEnabled, false);
		FileObserverActivity.watchState = FileObserverActivity.stoppedState;
		// Robolectric runs no service on bindService: the running CoreService is handed to it
		service = Robolectric.setupService(CoreService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), CoreService.class), new CoreBinder(service));
	}

	@After
	public void tearDown() {
		service.stopObserving();
		FileObserverActivity.watchState = FileObserverActivity.stoppedState;
		Arrays.fill(FileObserverActivity.filterEnabled, false);
		FileObserverActivity.filterEnabled[0] = true;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void write(File file, String content) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes("UTF-8"));
		}
	}

	private FileObserver observerOf(CoreService service) throws Exception {
		Field field = CoreService.class.getDeclaredField("observer");
		field.setAccessible(true);
		return (FileObserver) field.get(service);
	}

	@Test
	public void eachFileClosedInTheChosenFolderIsMailedOnceAndCounted() throws Exception {
		AssistApplication.setReceiverEmail("tester@test.example");
		File watched = new File(Environment.getExternalStorageDirectory(), "watched");
		watched.mkdirs();
		activity = Robolectric.buildActivity(FileObserverActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// folder picker: the storage root's only folder, "选择"
		activity.findViewById(R.id.tv_dir).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(watched.getPath(), text(R.id.tv_dir));
		assertEquals(watched.getPath(), AssistApplication.getString("obPath"));

		// type filter (none ticked before): "txt" on
		activity.findViewById(R.id.tv_rule).performClick();
		AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(filter).clickOnItem(2);
		filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("txt;", text(R.id.tv_rule));

		activity.findViewById(R.id.observercontrol).performClick();
		assertEquals("监控进行中", text(R.id.tv_state));

		// Robolectric's FileObserver reports no CLOSE_WRITE: the kernel's events are given by hand,
		// two files closed within the runnable's 2 s wait, one of a type not chosen, and a crash
		// log while the device has no ANR trace
		write(new File(watched, "a.txt"), "第一个文件");
		write(new File(watched, "b.txt"), "第二个文件");
		write(new File(watched, "skip.log"), "not watched");
		write(new File(watched, "crash_1.txt"), "FATAL EXCEPTION");
		new File(DeviceFolder.dir(), "data/anr/traces.txt").delete();
		new File(AnrFetchActivity.anrFilePath).delete();
		FileObserver observer = observerOf(service);
		observer.onEvent(FileObserver.CLOSE_WRITE, "a.txt");
		observer.onEvent(FileObserver.CLOSE_WRITE, "b.txt");
		observer.onEvent(FileObserver.CLOSE_WRITE, "skip.log");
		observer.onEvent(FileObserver.CLOSE_WRITE, "crash_1.txt");

		assertTrue(greenMail.waitForIncomingEmail(15000, 3));
		for (int i = 0; i < 100 && !"2".equals(text(R.id.tv_file_count)); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("2", text(R.id.tv_file_count));
		Thread.sleep(1000);
		MimeMessage[] mails = greenMail.getReceivedMessages();
		assertEquals(3, mails.length);
		HashSet<String> attached = new HashSet<>();
		for (MimeMessage mail : mails) {
			MimeMultipart parts = (MimeMultipart) mail.getContent();
			assertEquals("tester@test.example", mail.getAllRecipients()[0].toString());
			assertEquals(2, parts.getCount());
			attached.add(mail.getSubject() + ":" + parts.getBodyPart(1).getFileName());
		}
		assertEquals(new HashSet<>(Arrays.asList("目录监控:a.txt", "目录监控:b.txt", "Crash_ANR监控:crash_1.txt")), attached);
		assertFalse("mailed files are deleted", new File(watched, "a.txt").exists());
		assertTrue(new File(watched, "skip.log").exists());

		activity.findViewById(R.id.observercontrol).performClick();
		assertEquals("未开始监控", text(R.id.tv_state));
		assertNull(observerOf(service));
	}

	@Test
	public void aPressBeforeTheServiceIsBoundIsIgnored() throws Exception {
		AssistApplication.setReceiverEmail("tester@test.example");
		// created only: the main looper has not yet delivered the binding
		activity = Robolectric.buildActivity(FileObserverActivity.class).create().get();
		activity.findViewById(R.id.observercontrol).performClick();
		assertEquals("未开始监控", text(R.id.tv_state));
	}

	@Test
	public void noReceiverSendsToTheContactsAndDoesNotStart() throws Exception {
		AssistApplication.setReceiverEmail("");
		activity = Robolectric.buildActivity(FileObserverActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.observercontrol).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("未开始监控", text(R.id.tv_state));
		assertNull(observerOf(service));
	}
}
