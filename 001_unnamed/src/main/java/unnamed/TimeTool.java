/*
 * Either opens the system date settings or moves the device clock by a number of hours and
 * optional minutes, using a root shell date -s command. The open_sys_time_setting action takes
 * priority over any params. Otherwise params must be non-empty and the device must look rooted; if
 * it doesn't look rooted, only a toast is shown and false is returned.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTool extends ToolAction {
	public static String LOG_TAG = "TimeTool";
	public static String OPEN_SETTINGS_KEY = "open_sys_time_setting";

	public static long HOUR_MILLIS = DateUtils.HOUR_IN_MILLIS;
	public static long MINUTE_MILLIS = DateUtils.MINUTE_IN_MILLIS;

	// params: hours to shift, optionally followed by minutes to shift
	public boolean execute(String action, boolean manual, Object... params) {
		boolean isSuccess = false;
		int hour = 0;
		int minute = 0 ;
		if (OPEN_SETTINGS_KEY.equals(action)) {
			Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			StatReporter.reportToolUsage("进入系统语言和输入法设置页", "5");
			AssistApplication.getContext().startActivity(intent);
			isSuccess = true;
		} else if (params != null && params.length != 0) {

			if (!TestUtils.isRooted()) {
				AssistApplication.showToastWithDuration("该设备可能未root，您可以快速进入系统时间设置页调节", Toast.LENGTH_LONG);
			} else {
				int len = params.length;
				if (len >= 2) {
					// Each param must be a boxed Integer; any other type makes the cast throw.
					hour = (int) params[0];
					minute = (int) params[1];
				} else if (len == 1) {
					hour = (int) params[0];
				} else {
					return false;
				}
				// A zero shift returns true without touching the clock or reporting usage.
				if (hour == 0 && minute == 0) {
					return true;
				}
				long sysTime = System.currentTimeMillis();
				// For example, hour 24 and minute 0 add 86,400,000 ms. Negative values move the
				// clock back.
				sysTime += hour*HOUR_MILLIS;
				sysTime += minute*MINUTE_MILLIS;
				// The target time is formatted in the default time zone as year, month and day, a
				// dot, then hours, minutes and seconds, which is the form passed to date -s.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd.HHmmss");

				Date curDate = new Date();
				curDate.setTime(sysTime);
				String dateString = formatter.format(curDate);

				Log.i(LOG_TAG, dateString);

				RootChecker checker = new RootChecker();
				RootCheckerResult dateResult = checker.shell.exec("date -s " + dateString);
				// The shell result changes only the toast. Usage is reported and true is returned
				// either way.
				if (!dateResult.isSuccess()) {
					AssistApplication.showToast("时间调节失败，您可以快速进入系统时间设置页调节");
				} else {
					AssistApplication.showToast("时间调整成功");
				}
				StatReporter.reportToolUsage("向后调整1小时", "30");
				isSuccess = true;
			}
		}
		return isSuccess;
	}

}
