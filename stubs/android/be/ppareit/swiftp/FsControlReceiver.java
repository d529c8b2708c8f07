/*
 * Part of the SwiFTP stand-in (see FsService): turns the app's ACTION_START_FTPSERVER /
 * ACTION_STOP_FTPSERVER broadcasts into starting and stopping FsService.
 */
package be.ppareit.swiftp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FsControlReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, FsService.class);
		if ("be.ppareit.swiftp.ACTION_START_FTPSERVER".equals(intent.getAction()))
			context.startService(service);
		else if ("be.ppareit.swiftp.ACTION_STOP_FTPSERVER".equals(intent.getAction()))
			context.stopService(service);
	}
}
