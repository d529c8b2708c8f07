/*
 * Mails a shared file at background priority through MailSender.sendMail with the resource title,
 * text second and an empty third argument, then reports a usage stat; a null filePath skips both.
 */
package unnamed;

import com.evrovan.doraemonbox.sharefile.SendFileToTheContact;
import com.evrovan.mobiletoolassist.R;

public class ShareFileTitleRunnable implements Runnable
{
	final SendFileToTheContact activity;
	final String filePath;
	final String text;


	public ShareFileTitleRunnable(SendFileToTheContact activity, String filePath, String text)
	{
		this.activity = activity;
		this.filePath = filePath;
		this.text = text;
	}


	public void run()
	{
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		if (filePath != null)
        {
			MailSender.sendMail(activity.getString(R.string.anyfilesharetitle), text, "", new String[] { filePath });
            StatReporter.reportToolUsage("共享方式传文件", "60");
		}
	}
}
