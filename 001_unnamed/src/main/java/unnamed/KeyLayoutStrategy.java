/*
 * The key taps that switch an input method to each keyboard layout, read from the keyboard change
 * script <root>/InputConfig/<script> (copied from the assets by MonkeyScriptInstaller), lines
 * "ninePinyin=x,y;x,y", "nineEnglish=…", "twentySixPinyin=…", "twentySixEnglish=…".
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyLayoutStrategy {

	private static final Map<String, KeyLayoutStrategy> instances = new HashMap<String, KeyLayoutStrategy>();

	private final Map<String, List<KeyPoint>> layouts = new HashMap<String, List<KeyPoint>>();

	public static synchronized KeyLayoutStrategy getInstance(String script) {
		KeyLayoutStrategy strategy = instances.get(script);
		if (strategy == null) instances.put(script, strategy = new KeyLayoutStrategy());
		return strategy;
	}

	public void init(String script) {
		layouts.clear();
		try {
			BufferedReader br = new BufferedReader(new FileReader(new File(StorageUtil.getRootPath() + "/InputConfig", script)));
			for (String line; (line = br.readLine()) != null;) {
				int eq = line.indexOf('=');
				if (eq < 0) continue;
				List<KeyPoint> keys = new ArrayList<KeyPoint>();
				for (String pair : line.substring(eq + 1).split(";")) {
					String[] xy = pair.trim().split(",");
					if (xy.length != 2) continue;
					KeyPoint key = new KeyPoint();
					key.setX(Integer.parseInt(xy[0].trim()));
					key.setY(Integer.parseInt(xy[1].trim()));
					keys.add(key);
				}
				layouts.put(line.substring(0, eq).trim(), keys);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public List<KeyPoint> getNinePinyinKeys() {
		return layouts.get("ninePinyin");
	}

	public List<KeyPoint> getNineEnglishKeys() {
		return layouts.get("nineEnglish");
	}

	public List<KeyPoint> getTwentySixPinyinKeys() {
		return layouts.get("twentySixPinyin");
	}

	public List<KeyPoint> getTwentySixEnglishKeys() {
		return layouts.get("twentySixEnglish");
	}
}
