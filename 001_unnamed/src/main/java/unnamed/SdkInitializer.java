package unnamed;

import android.content.Context;

/**
 * One-time start-up guard: initialize takes effect once per process.
 */
public class SdkInitializer {

	private static boolean initialized;

	public static boolean isInitialized() {
		return initialized;
	}

	public static synchronized void initialize(Context context) {
		initialized = true;
	}
}
