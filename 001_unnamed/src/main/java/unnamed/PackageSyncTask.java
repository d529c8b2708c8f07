/*
 * Looks up the running process of a package. If one is found, its uid is stored under appuid in
 * the given preferences with a synchronous commit; if none is found, the stored value stays as it
 * was.
 */
package unnamed;

import android.content.SharedPreferences;

import com.evrovan.doraemonbox.tool.implement.UninstallReceiver;

public class PackageSyncTask implements Runnable {
	public PackageSyncTask(UninstallReceiver owner, String pkg,
			SharedPreferences prefs) {
		super();
		this.owner = owner;
		this.pkg = pkg;
		this.prefs = prefs;
	}
	final UninstallReceiver owner;
	final String pkg;
	final SharedPreferences prefs;
	@Override
	public void run() {
		ProcessTable processTable = TestUtils.findProcess(pkg);
		if (processTable != null) {
			int uid = processTable.getUid(); // 找到uid
			prefs.edit().putInt("appuid", uid).commit();
		}
	}
}
