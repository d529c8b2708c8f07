package unnamed;

import android.os.Message;

import com.evrovan.doraemonbox.tool.hostmanager.hostActivity;

/**
 * 负责初始化Hosts内容
 */
public class HostsLoadTask implements Runnable {

	/**
	 * Runs off the UI thread. It reads the hosts file and then posts what == 1 to the activity's
	 * handler.
	 */
	private final hostActivity activity;

	public HostsLoadTask(hostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		// The permissions are widened before the read so that readHosts can open the file.
		activity.shellExecutor.shell.exec("chmod 777 /etc/hosts");
		activity.hostsContent = activity.readHostsFile(activity.hostsFile);
		// The message is sent only after hostsContent is assigned, so HostHandler always shows the
		// freshly read content.
		activity.handler.sendMessage(msg);
	}
}
