package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.feedback.FeedbackActivity;
import com.evrovan.doraemonbox.tool.webview.HelpActivity;
import com.evrovan.mobiletoolassist.R;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHelpTest {
	@Rule
	public final StubServerRule stub = new StubServerRule();
	@Rule
	public final MailServerRule greenMail = new MailServerRule("doraemon@test.example");
	private final StartApp host = new StartApp();

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void feedbackIsMailedWithTheScreensName() throws Exception {
		host.launch(true);
		host.tap("反馈");
		((EditText) host.current().findViewById(R.id.id_feedback_content)).setText("很好用");
		host.tap("发送");
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("反馈", mail.getSubject());
		assertEquals(MailSender.RECEIVER, mail.getAllRecipients()[0].toString());
		String body = (String) ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent();
		assertTrue(body, body.endsWith("哆啦A梦很好用"));
		assertTrue(host.current() instanceof AssistActivity);
	}

	@Test
	public void emptyFeedbackFromAToolIsRefused() throws Exception {
		host.launch(true);
		host.tap("设备信息");
		host.tap("反馈");
		host.tap("发送");
		assertEquals("请输入有效内容", ShadowToast.getTextOfLatestToast());
		assertTrue(host.current() instanceof FeedbackActivity);
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	public void helpShowsTheToolsPage() throws Exception {
		host.launch(true);
		host.tap("设备信息");
		host.tap("帮助");
		assertTrue(host.current() instanceof HelpActivity);
		WebView page = (WebView) ((ViewGroup) host.current().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(HelpActivity.baseUrl + "/help/deviceinfo.html", shadowOf(page).getLastLoadedUrl());
	}
}
