/*
 * Unchecks the settings fragment's performance switch on every broadcast it receives, whatever the
 * action; the fragment registers it for two actions.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PerformanceStopReceiver extends BroadcastReceiver
{
	final SettingsFragment settingsFragment;


	PerformanceStopReceiver(SettingsFragment settingsFragment)
    {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onReceive(Context context, Intent intent)
	{

        settingsFragment.performanceSwitch.setChecked(false);

	}
}
