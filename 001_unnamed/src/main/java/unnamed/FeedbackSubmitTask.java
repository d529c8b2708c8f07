package unnamed;

import android.os.Process;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.feedback.FeedbackActivity;

public class FeedbackSubmitTask implements Runnable {

	final FeedbackActivity activity;

	final String content;

	public FeedbackSubmitTask(FeedbackActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		if (MailSender.send("反馈", TestUtils.getSystemInfo() + this.content, null,
				new String[] { MailSender.RECEIVER })) {
			AssistApplication.showToast("反馈内容已发送");
		}

	}
}
