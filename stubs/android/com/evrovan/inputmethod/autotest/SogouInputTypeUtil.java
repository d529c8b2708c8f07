/*
 * Stand-in for the outside IME automation helper (com.evrovan.inputmethod.autotest, not in this
 * repository) that the random-action test calls by name: each action runs "ime set" / "input tap"
 * through the root shell, on the lower third of the screen where the soft keyboard is.
 */
package com.evrovan.inputmethod.autotest;

import android.content.res.Resources;

import java.util.Random;

public class SogouInputTypeUtil {

	static final Random random = new Random();

	static void su(String command) throws Exception {
		new ProcessBuilder("su", "-c", command).redirectErrorStream(true).start().waitFor();
	}

	static void tapKeyboard(int taps) throws Exception {
		int w = Resources.getSystem().getDisplayMetrics().widthPixels, h = Resources.getSystem().getDisplayMetrics().heightPixels;
		for (int i = 0; i < taps; i++) su("input tap " + random.nextInt(w) + " " + (h * 2 / 3 + random.nextInt(h / 3)));
	}

	public static void setDefaultIme() throws Exception {
		su("ime set com.sohu.inputmethod.sogou/.SogouIME");
	}

	public static void tapRandomString_Candidate() throws Exception {
		tapKeyboard(1 + random.nextInt(5));
		int w = Resources.getSystem().getDisplayMetrics().widthPixels, h = Resources.getSystem().getDisplayMetrics().heightPixels;
		su("input tap " + w / 4 + " " + (h * 2 / 3 - 20));
	}

	public static void tapRandomString_Blank() throws Exception {
		tapKeyboard(1 + random.nextInt(5));
		int w = Resources.getSystem().getDisplayMetrics().widthPixels, h = Resources.getSystem().getDisplayMetrics().heightPixels;
		su("input tap " + w / 2 + " " + (h - 20));
	}

	public static void tapEditControl() throws Exception {
		int w = Resources.getSystem().getDisplayMetrics().widthPixels, h = Resources.getSystem().getDisplayMetrics().heightPixels;
		su("input tap " + w / 2 + " " + h / 6);
	}
}
