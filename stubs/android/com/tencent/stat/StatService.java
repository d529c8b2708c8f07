/*
 * Stand-in for Tencent MTA's reporting calls (com.tencent.stat.StatService, not served by any
 * registry). The analytics SDK is not rebuilt: every call is a no-op.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onStop(Context context) {
	}

	public static void trackCustomEvent(Context context, String event, String... args) {
	}
}
