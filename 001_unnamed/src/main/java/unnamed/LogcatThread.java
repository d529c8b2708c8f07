package unnamed;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Follows the root logcat (-v time) and appends the lines of the tested app's processes (every line
 * while no pids are set) to the file, handing each to MonitorDataManager.sendLog for the live list.
 * keepRunning is shared by all threads; stopLogging ends only this one.
 */
public class LogcatThread extends Thread {

	public static AtomicBoolean keepRunning = new AtomicBoolean(false);
	private static final Pattern PID = Pattern.compile("\\(\\s*(\\d+)\\):");
	private final String filePath;
	private volatile int[] pids;
	private volatile boolean stopped = false;
	private volatile Process logcat;

	public LogcatThread(String filePath) {
		super("LogcatThread");
		this.filePath = filePath;
	}

	public void setPids(int[] pids) {
		this.pids = pids;
	}

	public void stopLogging() {
		stopped = true;
		Process process = logcat;
		if (process != null) {
			process.destroy();
		}
	}

	@Override
	public void run() {
		Writer out = null;
		try {
			logcat = new ProcessBuilder("su").redirectErrorStream(true).start();
			OutputStream in = logcat.getOutputStream();
			in.write("logcat -v time\n".getBytes("UTF-8"));
			in.close();
			if (stopped) {
				logcat.destroy();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream(), "UTF-8"));
			out = new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8");
			String line;
			while (keepRunning.get() && !stopped && (line = reader.readLine()) != null) {
				if (isTested(line)) {
					out.write(line + "\n");
					out.flush();
					MonitorDataManager.getInstance().sendLog(line);
				}
			}
		} catch (IOException e) {
			// logcat ended by stopLogging, or the file cannot be written
		} finally {
			if (out != null) {
				try { out.close(); } catch (IOException ignored) { }
			}
			if (logcat != null) {
				logcat.destroy();
			}
		}
	}

	private boolean isTested(String line) {
		int[] tested = pids;
		if (tested == null) {
			return true;
		}
		Matcher matcher = PID.matcher(line);
		if (matcher.find()) {
			int pid = Integer.parseInt(matcher.group(1));
			for (int p : tested) {
				if (p == pid) {
					return true;
				}
			}
		}
		return false;
	}
}
