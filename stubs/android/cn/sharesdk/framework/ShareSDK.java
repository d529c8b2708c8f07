/*
 * Stand-in for ShareSDK's entry class (cn.sharesdk.framework.ShareSDK, Mob's share SDK, not served by
 * any registry). Sharing here goes through Android's own share chooser (see OnekeyShare), which needs
 * no set-up: init and stop have nothing to do.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
