/*
 * Stores battery charge and temperature from a battery broadcast in TestActivity's static display
 * strings.
 */
package sogou.test.kpi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 监听手机剩余电量
 * 
 */
public class BatteryBroadcastReceiver extends BroadcastReceiver {
	private static BatteryBroadcastReceiver instance = null;

	public BatteryBroadcastReceiver() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra("level", 0);
		int scale = intent.getIntExtra("scale", 100);

		// The charge is scaled to a percent: level 45 on scale 50 gives 90%.
		TestActivity.batteryLevel = (int) (level / (float) scale * 100) + "%";
		// The temperature extra is in tenths of a degree, so 315 becomes "31.5℃".
		TestActivity.batteryTemperature = (double) intent.getIntExtra(
				BatteryManager.EXTRA_TEMPERATURE, 1) / 10 + "℃";
	}

}
