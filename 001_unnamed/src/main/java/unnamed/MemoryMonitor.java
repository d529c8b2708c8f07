package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device memory (in kB, from /proc/meminfo) and the device's name and Android version.
 */
public class MemoryMonitor {

	public long getTotalMemory() {
		return readMeminfo("MemTotal:");
	}

	/** Memory still available to apps; older kernels without MemAvailable give MemFree. */
	public long getFreeMemory() {
		long available = readMeminfo("MemAvailable:");
		return available >= 0 ? available : readMeminfo("MemFree:");
	}

	public long getAvailMemory() {
		return getFreeMemory();
	}

	public String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getDeviceName() {
		return Build.MODEL;
	}

	// The kB value of the line starting with key, or -1 when there is none.
	private static long readMeminfo(String key) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(key)) {
					return Long.parseLong(line.substring(key.length()).trim().split("\\s+")[0]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try { reader.close(); } catch (IOException ignored) { }
			}
		}
		return -1;
	}
}
