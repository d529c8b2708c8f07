/*
 * Mails a screenshot at background thread priority, passing a fixed subject, the body, the image
 * path and a one-element recipient array to MailSender.sendMail. On success it toasts and deletes
 * the screenshot file if present; on failure it only toasts and the file stays.
 */
package unnamed;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.File;

public final class ScreenshotMailRunnable implements Runnable {
  final String recipient;
  final String body;
  final String imagePath;
  final File screenshot;

  public ScreenshotMailRunnable(final String recipient, final String body, final String imagePath,
                                 final File screenshot) {
    this.recipient = recipient;
    this.body = body;
    this.imagePath = imagePath;
    this.screenshot = screenshot;
  }

  public void run() {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    if (MailSender.sendMail("【哆啦A梦】截图文件", this.body, this.imagePath, new String[]{this.recipient}) == true) {
    	AssistApplication.showToast("截图完毕，" + AssistApplication.getUserName() + "同学请静候邮件~");
        if (this.screenshot.exists())
          this.screenshot.delete();
    } else {
    	AssistApplication.showToast("发送邮件异常，可能是读截图失败了");
	}
  }
}
