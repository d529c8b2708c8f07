/*
 * Dialog click handler that accepts an upgrade: it shows a message through the application, starts
 * an UpdateDownloadTask with the SelfUpdate's url on a new thread, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.selfupdate.SelfUpdate;

/**
 * 处理如果更新的提示
 * 
 */
public class UpgradeClickListener implements DialogInterface.OnClickListener {
	final AssistActivity activity;
	final SelfUpdate update;

	public UpgradeClickListener(AssistActivity activity,
			SelfUpdate update) {
		this.activity = activity;
		this.update = update;
	}

	public void onClick(DialogInterface dialog, int which) {
		AssistApplication.showMessage("新版正在下载,请不要退出哦");
		// 自动启动下载线程
		new Thread(new UpdateDownloadTask(this, update.url)).start();
		// Starting a thread does not block, so the dialog closes at once.
		dialog.dismiss();
	}
}
