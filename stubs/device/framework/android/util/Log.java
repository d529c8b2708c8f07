/*
 * Stand-in for Android's android.util.Log on the device stand-in, for the uiautomator checks only (the class path of
 * stubs/device/bin/uiautomator; the app's own tests have Robolectric's). Log.i appends a line to the device folder's
 * `logcat` in `-v time` form, at the device clock (the machine's time plus `clock_offset`).
 */
package android.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Log {

	public static int i(String tag, String msg) {
		Path dev = Paths.get(System.getenv("ASSIST_DEVICE_DIR"));
		try {
			long offset = Long.parseLong(new String(Files.readAllBytes(dev.resolve("clock_offset"))).trim());
			String line = String.format("%s I/%s(%5d): %s%n", new SimpleDateFormat("MM-dd HH:mm:ss.SSS")
					.format(new Date(System.currentTimeMillis() + offset * 1000)), tag, ProcessHandle.current().pid(), msg);
			Files.write(dev.resolve("logcat"), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
			return line.length();
		} catch (IOException e) {
			return -1;
		}
	}
}
