package unnamed;

import android.util.Log;

import com.evrovan.doraemonbox.AssistApplication;

/**
 * 用于统一控制log输出
 */
public class EventLogger {

	private static final String TAG = AssistApplication.class.getSimpleName();

	public static void logInfo(String logInfo) {
		if (AssistApplication.isDebugMode()) {
			Log.i(TAG, logInfo);
		}
	}

	public static void logInfoWithTag(String tag, String logInfo) {
		if (AssistApplication.isDebugMode()) {
			Log.i(tag, logInfo);
		}
	}

	public static void logWarning(String tag, String logInfo) {
		if (AssistApplication.isDebugMode()) {
			Log.w(tag, logInfo);
		}
	}

}
