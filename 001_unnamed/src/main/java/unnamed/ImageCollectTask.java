package unnamed;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

import java.io.File;

public class ImageCollectTask implements Runnable {
	private final TaskService service;
	final String title;

	public ImageCollectTask(TaskService service, String title) {
		this.service = service;
		this.title = title;
	}

	@Override
	public void run() {
		String to = AssistApplication.getMailReceiver();
		// No mail is sent if no receiver is configured.
		if (to != null) {
			// listFiles returns null if workDir is missing or unreadable.
			File[] files = new File(TaskService.workDir).listFiles(new ImageTaskPngFilter(
					this));
			MailSender.sendFiles("输入法升级检查结果", title,
					files, new String[] { to });
		}
	}
}
