package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.hostmanager.hostActivity;

/**
 * 负责处理消息
 */
public class HostHandler extends Handler {
	/**
	 * Holds a strong reference to the activity for the handler's whole lifetime.
	 */
	private final hostActivity activity;

	public HostHandler(hostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// what == 1 is sent by HostsLoadTask once hostsContent has been read. The UI update
		// happens here, on the handler's thread.
		case 1:
			activity.hostEditText.setText(activity.hostsContent);
			break;
		}

		super.handleMessage(msg);
	}
}
