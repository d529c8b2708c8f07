/*
 * Keeps the settings fragment's FTP switch in step with the FTP server's started and stopped
 * broadcasts, and reports a usage stat each time it starts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FtpStateReceiver extends BroadcastReceiver
{
	final SettingsFragment settingsFragment;


	FtpStateReceiver(SettingsFragment settingsFragment)
    {
		this.settingsFragment = settingsFragment;
	}


	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("be.ppareit.swiftp.FTPSERVER_STARTED"))
		{
			settingsFragment.ftpSwitch.setChecked(true);
            StatReporter.reportToolUsage("FTP文件互传", "60");

		} else if (intent.getAction().equals("be.ppareit.swiftp.FTPSERVER_STOPPED"))
		{
			settingsFragment.ftpSwitch.setChecked(false);
		}
	}
}
