/*
 * Stand-in for the old uiautomator API's UiDevice (com.android.uiautomator.core, shipped on the device,
 * served by no registry). The screen is the device stand-in's: $ASSIST_DEVICE_DIR/screen.txt, one UI
 * element a line, "class|text|package|index|resourceId" (a "\n" in the text stands for a line break).
 * Key presses, clicks and typed text are appended to log/input of the device folder, beside the lines of
 * the device's `input` stand-in ("keyevent KEYCODE_BACK", "click <text>", "text <text>"); the folder is
 * $ASSIST_DEVICE_DIR, /tmp/assist-device when unset. takeScreenshot writes a small PNG.
 */
package com.android.uiautomator.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class UiDevice {
	private static final UiDevice instance = new UiDevice();
	// a 1x1 grey PNG
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

	public static UiDevice getInstance() {
		return instance;
	}

	public boolean pressBack() {
		log("keyevent KEYCODE_BACK");
		return true;
	}

	public boolean takeScreenshot(File storePath) {
		try (OutputStream out = new FileOutputStream(storePath)) {
			out.write(PNG);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static File deviceFile(String name) {
		String dir = System.getenv("ASSIST_DEVICE_DIR");
		return new File(dir == null ? "/tmp/assist-device" : dir, name);
	}

	static synchronized void log(String line) {
		File log = deviceFile("log/input");
		log.getParentFile().mkdirs();
		try (Writer w = new FileWriter(log, true)) {
			w.write(line + "\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The elements now on screen, each {class, text, package, index, resourceId}. */
	static List<String[]> screen() {
		List<String[]> elements = new ArrayList<String[]>();
		File file = deviceFile("screen.txt");
		if (!file.exists())
			return elements;
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (line.isEmpty())
					continue;
				String[] f = Arrays.copyOf(line.split("\\|", 5), 5);
				for (int i = 0; i < 5; i++)
					f[i] = f[i] == null ? "" : f[i].trim();
				f[1] = f[1].replace("\\n", "\n");
				elements.add(f);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return elements;
	}
}
