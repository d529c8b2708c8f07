package com.evrovan.doraemonbox.sharefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.contact.ContactInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import unnamed.MailServerRule;
import unnamed.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class SendFileToTheContactTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	@Rule
	public final MailServerRule greenMail = new MailServerRule();
	@Rule
	public final StubServerRule stub = new StubServerRule();

	private static Activity share(Intent intent) {
		return Robolectric.buildActivity(SendFileToTheContact.class, intent).create().get();
	}

	@Test
	public void sharedTextGoesToTheReceiverChosenInContacts() throws Exception {
		Intent edit = new Intent().putExtra("ifadd", false).putExtra("name", "同事").putExtra("email", "colleague@test.example");
		ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class, edit).setup().get();
		View setReceiver = (View) info.receiverText.getParent();
		setReceiver.performClick();
		setReceiver.performClick();

		Activity sharing = share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "看看这个链接"));
		assertTrue(sharing.isFinishing());
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("colleague@test.example", mail.getAllRecipients()[0].toString());
		assertEquals("【哆啦A梦】分享文件", mail.getSubject());
		assertEquals("看看这个链接", ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent());
	}

	@Test
	public void sharedFileArrivesAsAttachment() throws Exception {
		AssistApplication.setReceiverEmail("colleague@test.example");
		File file = tmp.newFile("report.txt");
		Files.write(file.toPath(), "报告".getBytes(StandardCharsets.UTF_8));

		share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
		assertEquals("正在把report.txt发送给colleague", ShadowToast.getTextOfLatestToast());
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("colleague@test.example", mail.getAllRecipients()[0].toString());
		assertEquals("report.txt", ((MimeMultipart) mail.getContent()).getBodyPart(1).getFileName());
	}

	@Test
	public void fileInsideTheAppsDataIsRefused() throws Exception {
		AssistApplication.setReceiverEmail("colleague@test.example");
		File own = new File(AssistApplication.getContext().getFilesDir(), "secret.txt");
		Files.write(own.toPath(), "私有".getBytes(StandardCharsets.UTF_8));

		Activity sharing = share(new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(own)));
		assertTrue(sharing.isFinishing());
		assertNull(ShadowToast.getLatestToast());
		assertFalse(greenMail.waitForIncomingEmail(1000, 1));
	}

	@Test
	public void withoutReceiverOnlyItsToastShows() {
		Activity sharing = share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "文本"));
		assertEquals("还没有设置联系人，请先到哆啦A梦里设置", ShadowToast.getTextOfLatestToast());
		assertFalse(sharing.isFinishing());
	}
}
