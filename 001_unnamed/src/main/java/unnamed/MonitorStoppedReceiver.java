/*
 * When the performance service reports it has stopped, resets the record button's label to the
 * start text. PerformanceToggleListener reads that label as "not monitoring", so the next click
 * starts monitoring again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.doraemonbox.tool.performance.PerformanceActivity;

public class MonitorStoppedReceiver extends BroadcastReceiver {

	final PerformanceActivity activity;
	
	public MonitorStoppedReceiver(PerformanceActivity performanceActivity) {
		this.activity = performanceActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    if ("ACTION_PERFORMANCE_SERVICE_STOPED".equals(intent.getAction())) {
	        activity.recordButton.setText("开始监控");
	    }
	}

}
