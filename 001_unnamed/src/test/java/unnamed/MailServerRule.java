package unnamed;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/** Test helper: a GreenMail SMTP server on a free port that MailSender sends to for the test (assist.smtp.host/port, from if given). */
public class MailServerRule extends GreenMail implements TestRule {
	private final String from;

	public MailServerRule() {
		this(null);
	}

	public MailServerRule(String from) {
		super(ServerSetupTest.SMTP.dynamicPort());
		this.from = from;
	}

	@Override
	public Statement apply(final Statement base, Description description) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				start();
				System.setProperty("assist.smtp.host", getSmtp().getBindTo());
				System.setProperty("assist.smtp.port", String.valueOf(getSmtp().getPort()));
				if (from != null) {
					System.setProperty("assist.smtp.from", from);
				}
				MailSender.start();
				try {
					base.evaluate();
				} finally {
					stop();
					System.clearProperty("assist.smtp.host");
					System.clearProperty("assist.smtp.port");
					System.clearProperty("assist.smtp.from");
				}
			}
		};
	}
}
