/*
 * Broadcast receiver that keeps a reference to a LogActivity. Its onReceive takes no action for
 * any intent it receives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.doraemonbox.tool.performance.LogActivity;

public class LogReceiver extends BroadcastReceiver {

	final LogActivity activity;
	
	public LogReceiver(LogActivity logActivity) {
		super();
		this.activity = logActivity;
	}

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
