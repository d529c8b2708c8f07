package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

@RunWith(RobolectricTestRunner.class)
public class MailSenderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	@Rule
	public final MailServerRule greenMail = new MailServerRule("doraemon@test.example");

	@Test
	public void deliversSubjectBodyAttachmentAndRecipient() throws Exception {
		File result = tmp.newFile("result.xls");
		try (FileOutputStream out = new FileOutputStream(result)) {
			out.write("结果数据".getBytes("UTF-8"));
		}
		assertTrue(MailSender.send("【哆啦A梦】性能测试结果", "数据结果详见附件", result.getPath(), new String[] { "tester@test.example" }));

		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("【哆啦A梦】性能测试结果", mail.getSubject());
		assertEquals("tester@test.example", mail.getAllRecipients()[0].toString());
		assertEquals("doraemon@test.example", mail.getFrom()[0].toString());
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertEquals("数据结果详见附件", parts.getBodyPart(0).getContent());
		assertEquals("result.xls", parts.getBodyPart(1).getFileName());
		assertEquals("结果数据", new Scanner(parts.getBodyPart(1).getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}
}
