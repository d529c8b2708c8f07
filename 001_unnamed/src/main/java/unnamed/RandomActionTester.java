/*
 * Runs weighted random actions against an input method: the init method once, then maxCount
 * actions, each a static no-argument method named "package.Class.method", picked by weight and
 * run interval ms apart. Each action is appended to the log file and its number written to the
 * index file.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomActionTester implements Runnable {

	private String initMethod;
	private final List<String> actions = new ArrayList<String>();
	private final List<Integer> weights = new ArrayList<Integer>();
	private String logPath, indexLogPath;
	private int maxCount, interval;
	private volatile boolean running;
	private final Random random = new Random();

	public void setInitMethod(String method) {
		initMethod = method;
	}

	public void addAction(String method, int weight) {
		actions.add(method);
		weights.add(weight);
	}

	public void setLogPath(String path) {
		logPath = path;
	}

	public void setIndexLogPath(String path) {
		indexLogPath = path;
	}

	public void setMaxCount(int count) {
		maxCount = count;
	}

	public void setInterval(int ms) {
		interval = ms;
	}

	public boolean isRunning() {
		return running;
	}

	public synchronized void start() {
		running = true;
		new Thread(this).start();
	}

	public void stop() {
		running = false;
	}

	public void run() {
		try {
			if (initMethod != null) invoke(initMethod);
			int total = 0;
			for (int weight : weights) total += weight;
			for (int i = 1; i <= maxCount && running && total > 0; i++) {
				int r = random.nextInt(total), k = 0;
				while (r >= weights.get(k)) r -= weights.get(k++);
				String action = actions.get(k);
				String error = invoke(action);
				append(logPath, TestUtils.getTimeString() + "\t" + i + "\t" + action + (error == null ? "" : "\t" + error) + "\n", true);
				append(indexLogPath, String.valueOf(i), false);
				TestUtils.sleep(interval);
			}
		} finally {
			running = false;
		}
	}

	private String invoke(String name) {
		int dot = name.lastIndexOf('.');
		try {
			Method method = Class.forName(name.substring(0, dot)).getMethod(name.substring(dot + 1));
			method.invoke(null);
			return null;
		} catch (Exception e) {
			return e.toString();
		}
	}

	private static void append(String path, String text, boolean append) {
		if (path == null) return;
		try {
			FileWriter writer = new FileWriter(path, append);
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
