package unnamed;

import android.content.pm.PackageInfo;

/**
 * Package and process look-ups used by the performance tools.
 */
public class BitmapUtil {

	public static PackageInfo getPackageInfo(String packageName) {
		return TestUtils.getPackageInfo(packageName);
	}

	public static ProcessTable getProcessTable(String packageName) {
		return TestUtils.findProcess(packageName);
	}
}
