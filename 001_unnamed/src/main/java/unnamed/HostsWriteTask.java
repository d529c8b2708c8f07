package unnamed;

import android.os.Process;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.hostmanager.hostActivity;

/**
 * 负责保存修改后的Hosts到系统
 */
public class HostsWriteTask implements Runnable {

	private final hostActivity activity;
	/**
	 * This is the full new file text. A null value is written as the literal "null".
	 */
	final String content;

	public HostsWriteTask(hostActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		try {
			// The priority is lowered before the remount, chmod and write.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			activity.shellExecutor.shell.exec("mount -o remount,rw /system");
			activity.shellExecutor.shell.exec("chmod 777 /etc/hosts");
			// 用单引号包裹内容，避免其中的引号、$ 等被 shell 解释
			String quoted = "'" + String.valueOf(content).replace("'", "'\\''") + "'";
			ShellResult result = activity.shellExecutor.shell.exec("echo " + quoted
					+ " >/etc/hosts");
			// The toast appears only when the shell reports no error output. Failures are silent
			// apart from the log.
			if (result.error == null || result.error.isEmpty()) {
				AssistApplication.showToast("修改成功");
			}
			// The permissions are narrowed again after the write. The report is skipped if any
			// earlier step throws.
			activity.shellExecutor.shell.exec("chmod 511 /etc/hosts");
			StatReporter.reportToolUsage("hosts修改工具", "120");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
