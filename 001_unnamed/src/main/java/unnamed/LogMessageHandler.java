/*
 * Receives log messages posted by MonitorDataManager.sendLog and takes the LogEntry stored under
 * the "log" key. It appends the entry to the activity's adapter and refreshes the list.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.performance.LogActivity;

public class LogMessageHandler extends Handler {

	final LogActivity activity;
	
	public LogMessageHandler(LogActivity logActivity) {
		// The no-argument Handler binds to the Looper of the thread that constructs it, so
		// messages are handled on that thread.
		super();
		this.activity = logActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		LogEntry entry = (LogEntry) bundle.getSerializable("log");
		activity.logAdapter.addLog(entry);
		activity.logAdapter.refresh();
	}
	
	
}
