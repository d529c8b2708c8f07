package unnamed;

import android.util.Log;

/**
 * Debug log lines.
 */
public class AppLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}
}
