package unnamed;

import android.content.Context;

/**
 * Finds the main process of a package on the device.
 */
public class ProcessHelper {

	/** The package's first process (null when it does not run). */
	public ProcessItem findProcess(Context context, String packageName) {
		ProcessTable table = TestUtils.findProcess(packageName);
		if (table == null) {
			return null;
		}
		ProcessEntry entry = table.getEntries().get(0);
		return new ProcessItem(entry.pid);
	}
}
