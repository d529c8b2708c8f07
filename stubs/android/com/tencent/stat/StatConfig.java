/*
 * Stand-in for Tencent MTA's settings (com.tencent.stat.StatConfig, not served by any registry).
 * The analytics SDK is not rebuilt: the setting is accepted and has no effect.
 */
package com.tencent.stat;

public class StatConfig {

	public static void setDebugEnable(boolean enable) {
	}
}
