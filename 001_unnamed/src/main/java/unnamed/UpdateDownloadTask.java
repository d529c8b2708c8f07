/*
 * Runs off the UI thread. It makes sure an UpdateFile directory exists under the storage root,
 * then posts message 12 with the url under key "durl" to the application's handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.File;

class UpdateDownloadTask implements Runnable {

	final UpgradeClickListener listener;
	final String url;

	UpdateDownloadTask(UpgradeClickListener listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	public void run() {
		// 10 is the value of Process.THREAD_PRIORITY_BACKGROUND, which is below the default
		// priority, so this work gives way to the UI thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		String dirPath = StorageUtil.getRootDir() + File.separator
				+ "UpdateFile";
		File dirFile = new File(dirPath);
		// mkdir creates only the last path level and its result is not checked, so the message is
		// sent whether or not the directory was made.
		if (!dirFile.exists())
			dirFile.mkdir();
		Message msg = AssistApplication.handler
				.obtainMessage(12);
		Bundle bundle = new Bundle();
		bundle.putString("durl", url);
		msg.setData(bundle);
		AssistApplication.handler.sendMessage(msg);
	}
}
