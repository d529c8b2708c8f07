package unnamed;

import android.content.Context;
import android.net.TrafficStats;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Samples the tested app's processes from /proc: CPU share since the previous sample (jiffies of
 * /proc/PID/stat against /proc/stat), memory (PSS, the sum of /proc/PID/smaps), and the app uid's
 * traffic since the first sample (TrafficStats).
 */
public class PerformanceSampler {

	private final int[] pids;
	private final int uid;
	private final long[] lastPidJiffies;
	private long lastTotal, lastIdle;
	private final long startRx, startTx;
	private final MemoryMonitor memory = new MemoryMonitor();
	private final DecimalFormat mbFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
	private ArrayList<String> row = new ArrayList<String>();

	public PerformanceSampler(Context context, int[] pids, String uid) {
		this.pids = pids;
		this.uid = Integer.parseInt(uid);
		lastPidJiffies = new long[pids.length];
		for (int i = 0; i < pids.length; i++) {
			lastPidJiffies[i] = pidJiffies(pids[i]);
		}
		long[] cpu = cpuJiffies();
		lastTotal = cpu[0];
		lastIdle = cpu[1];
		startRx = TrafficStats.getUidRxBytes(this.uid);
		startTx = TrafficStats.getUidTxBytes(this.uid);
	}

	/**
	 * [0] app CPU %, [1] total CPU %, [2] app traffic in KB ("-1" when the device does not count
	 * it), [3] app memory in MB ("0" when no process runs), [4] free memory in MB.
	 */
	public ArrayList<String> sample() {
		long[] cpu = cpuJiffies();
		long total = Math.max(1, cpu[0] - lastTotal);
		long idle = cpu[1] - lastIdle;
		lastTotal = cpu[0];
		lastIdle = cpu[1];
		ArrayList<String> mems = new ArrayList<String>();
		ArrayList<String> cpus = new ArrayList<String>();
		double appCpu = 0, appMem = 0;
		for (int i = 0; i < pids.length; i++) {
			long jiffies = pidJiffies(pids[i]);
			double share = Math.max(0, jiffies - lastPidJiffies[i]) * 100.0 / total;
			lastPidJiffies[i] = jiffies;
			double mem = readKb("/proc/" + pids[i] + "/smaps", "Pss:") / 1024.0;
			appCpu += share;
			appMem += mem;
			cpus.add(percent(share));
			mems.add(mbFormat.format(mem));
		}
		long rx = TrafficStats.getUidRxBytes(uid), tx = TrafficStats.getUidTxBytes(uid);
		boolean counted = startRx >= 0 && rx >= 0;
		String up = counted ? String.valueOf((tx - startTx) / 1024) : "-1";
		String down = counted ? String.valueOf((rx - startRx) / 1024) : "-1";
		String free = String.valueOf(memory.getFreeMemory() / 1024);
		String totalCpu = percent(Math.max(0, total - idle) * 100.0 / total);

		row = new ArrayList<String>(mems);
		row.add(free);
		row.addAll(cpus);
		row.add(totalCpu);
		row.add(up);
		row.add(down);

		ArrayList<String> values = new ArrayList<String>();
		values.add(percent(appCpu));
		values.add(totalCpu);
		values.add(counted ? String.valueOf((rx - startRx + tx - startTx) / 1024) : "-1");
		values.add(mbFormat.format(appMem));
		values.add(free);
		return values;
	}

	/** The last sample as the result sheet's columns: each process's memory, free memory, each process's CPU, total CPU, up and down KB. */
	public ArrayList<String> getRow() {
		return row;
	}

	private static String percent(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	// utime + stime of the process (fields 14 and 15; the name in parentheses may hold spaces), 0 when it is gone
	private static long pidJiffies(int pid) {
		String stat = readFirstLine("/proc/" + pid + "/stat");
		if (stat == null) {
			return 0;
		}
		String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
		return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
	}

	// {all jiffies, idle + iowait jiffies} of the first line of /proc/stat
	private static long[] cpuJiffies() {
		String line = readFirstLine("/proc/stat");
		long[] result = new long[2];
		if (line == null) {
			return result;
		}
		String[] fields = line.trim().split("\\s+");
		for (int i = 1; i < fields.length && i <= 8; i++) {
			result[0] += Long.parseLong(fields[i]);
		}
		result[1] = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
		return result;
	}

	private static String readFirstLine(String path) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				return reader.readLine();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	// The sum of the kB values of the lines starting with key (0 when the file is gone)
	private static long readKb(String path, String key) {
		long sum = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith(key)) {
						sum += Long.parseLong(line.substring(key.length()).trim().split("\\s+")[0]);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return 0;
		}
		return sum;
	}
}
