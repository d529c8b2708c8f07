/*
 * Tracks whether the FTP, log and performance services are running. Each STARTED action sets the
 * matching ToolManager tool's failed flag to true, and each STOPPED or STOPED action sets it to
 * false. toggleFtpService reads that flag to choose between start and stop. The grid is redrawn
 * after every broadcast, whether or not its action matched.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceStateReceiver extends BroadcastReceiver {
	final ToolFragment fragment;


	ServiceStateReceiver(ToolFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("be.ppareit.swiftp.FTPSERVER_STARTED".equals(action)) 
			ToolManager.getInstance().getTool("ftp_service").setFailed(true);
		else if ("be.ppareit.swiftp.FTPSERVER_STOPPED".equals(action)) 
			ToolManager.getInstance().getTool("ftp_service").setFailed(false);
		else if ("ACTION_LOGSERVICE_STARTED".equals(action)) 
			ToolManager.getInstance().getTool("log_service").setFailed(true);
		else if ("ACTION_LOGSERVICE_STOPED".equals(action)) 
			ToolManager.getInstance().getTool("log_service").setFailed(false);
		else if ("ACTION_PERFORMANCE_SERVICE_STARTED".equals(action)) 
			ToolManager.getInstance().getTool("performance_service").setFailed(true);
		else if ("ACTION_PERFORMANCE_SERVICE_STOPED".equals(action)) 
			ToolManager.getInstance().getTool("performance_service").setFailed(false);
		fragment.toolAdapter.notifyDataSetChanged();
	}
	
}
