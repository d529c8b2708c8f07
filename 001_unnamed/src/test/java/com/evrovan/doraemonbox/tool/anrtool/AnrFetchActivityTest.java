package com.evrovan.doraemonbox.tool.anrtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.contact.ContactActivity;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Scanner;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import unnamed.MailServerRule;

/** The trace is read from the device stand-in's /data/anr through su (surefire sets PATH and ASSIST_DEVICE_DIR). */
@RunWith(RobolectricTestRunner.class)
public class AnrFetchActivityTest {
	private static final String TRACE = "----- pid 4242 at 2024-01-31 14:25:01 -----\nCmd line: com.example.slow\n\"main\" prio=5 tid=1 Blocked\n";
	@Rule
	public final MailServerRule greenMail = new MailServerRule();
	private File traces;

	@Before
	public void setUp() {
		traces = new File(System.getenv("ASSIST_DEVICE_DIR"), "data/anr/traces.txt");
		traces.getParentFile().mkdirs();
		traces.delete();
		new File(AnrFetchActivity.anrFilePath).getParentFile().mkdirs();
		AssistApplication.setReceiverEmail("tester@test.example");
	}

	@After
	public void tearDown() {
		traces.delete();
	}

	private void writeTrace() throws Exception {
		try (FileOutputStream out = new FileOutputStream(traces)) {
			out.write(TRACE.getBytes("UTF-8"));
		}
	}

	/** Starts the screen and waits until the reader thread's message is shown. */
	private AnrFetchActivity startAndLoad() throws InterruptedException {
		AnrFetchActivity activity = Robolectric.buildActivity(AnrFetchActivity.class).setup().get();
		TextView content = (TextView) activity.findViewById(R.id.anr_content);
		for (int i = 0; i < 200 && content.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return activity;
	}

	@Test
	public void deviceTraceIsShownAndMailedToTheReceiver() throws Exception {
		writeTrace();
		AnrFetchActivity activity = startAndLoad();
		assertEquals(TRACE, ((TextView) activity.findViewById(R.id.anr_content)).getText().toString());

		activity.findViewById(R.id.get_anr).performClick();
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("tester@test.example", mail.getAllRecipients()[0].toString());
		assertEquals("anr file", mail.getSubject());
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertEquals("anr_file.txt", parts.getBodyPart(1).getFileName());
		// a text attachment travels with CRLF line ends
		assertEquals(TRACE, new Scanner(parts.getBodyPart(1).getInputStream(), "UTF-8").useDelimiter("\\A").next().replace("\r", ""));
	}

	@Test
	public void noTraceShowsItsMessageAndMailsNothing() throws Exception {
		AnrFetchActivity activity = startAndLoad();
		assertEquals("未发现ANR日志文件", ((TextView) activity.findViewById(R.id.anr_content)).getText().toString());

		activity.findViewById(R.id.get_anr).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未发现ANR日志文件", ShadowToast.getTextOfLatestToast());
		Thread.sleep(500);
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void noReceiverOpensTheContacts() throws Exception {
		writeTrace();
		AssistApplication.setReceiverEmail("");
		AnrFetchActivity activity = startAndLoad();

		activity.findViewById(R.id.get_anr).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
		Thread.sleep(500);
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
