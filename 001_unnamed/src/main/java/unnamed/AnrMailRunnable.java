/*
 * Mails the trace copy at AnrFetchActivity.anrFilePath as an attachment at background thread
 * priority, then shows a success or failure toast chosen by MailSender.sendMail's boolean result.
 */
package unnamed;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.anrtool.AnrFetchActivity;

class AnrMailRunnable implements Runnable {
	final AnrFetchClickListener listener;
	
	AnrMailRunnable(AnrFetchClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		if (MailSender.sendMail("anr file", "attachment", AnrFetchActivity.anrFilePath)) {
			AssistApplication.showToast("anr文件已经发送到指定邮箱");
		} else {
			AssistApplication.showToast("anr文件发送邮件失败");
		}
	}
}
