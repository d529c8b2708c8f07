/*
 * Sends mail over SMTP with JavaMail. start() reads the settings, system properties
 * assist.smtp.host (default localhost), assist.smtp.port (default 25) and assist.smtp.from (the
 * sender, whose mailbox RECEIVER also names). A mail without recipients goes to the mail receiver set
 * in the app. Each send returns whether the server took the mail; an attachment whose file does not
 * exist is left out.
 */
package unnamed;

import android.util.Log;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.File;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender {
	/** Where feedback goes: the tool's own mailbox. */
	public static String RECEIVER;
	private static Session session;

	public static synchronized void start() {
		Properties props = new Properties();
		props.put("mail.smtp.host", System.getProperty("assist.smtp.host", "localhost"));
		props.put("mail.smtp.port", System.getProperty("assist.smtp.port", "25"));
		props.put("mail.from", System.getProperty("assist.smtp.from", "doraemon@localhost"));
		session = Session.getInstance(props);
		RECEIVER = props.getProperty("mail.from");
	}

	public static boolean send(String subject, String body, String attachPath) {
		return send(subject, body, attachPath, null);
	}

	public static boolean send(String subject, String body, String attachPath, String[] to) {
		return sendFiles(subject, body, attachPath == null || attachPath.isEmpty() ? null : new File[] { new File(attachPath) }, to);
	}

	public static boolean sendMail(String subject, String body, String attachPath) {
		return send(subject, body, attachPath, null);
	}

	public static boolean sendMail(String subject, String body, String attachPath, String[] to) {
		return send(subject, body, attachPath, to);
	}

	public static boolean sendFile(String subject, String body, String attachPath, String[] to) {
		return send(subject, body, attachPath, to);
	}

	public static boolean sendFiles(String subject, String body, File[] attachments, String[] to) {
		try {
			if (session == null) start();
			if (to == null || to.length == 0) to = new String[] { AssistApplication.getMailReceiver() };
			MimeMessage message = new MimeMessage(session);
			message.setFrom();
			for (String address : to) message.addRecipients(Message.RecipientType.TO, InternetAddress.parse(address));
			message.setSubject(subject, "UTF-8");
			MimeMultipart content = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body == null ? "" : body, "UTF-8");
			content.addBodyPart(text);
			if (attachments != null) {
				for (File file : attachments) {
					if (!file.exists()) continue;
					MimeBodyPart part = new MimeBodyPart();
					part.attachFile(file);
					content.addBodyPart(part);
				}
			}
			message.setContent(content);
			Transport.send(message);
			return true;
		} catch (Exception e) {
			Log.w("MailSender", "mail not sent: " + subject, e);
			return false;
		}
	}
}
