package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on the external storage ("toolassist"), where backups, logs, results and
 * downloads go. Every getter names the same folder; init() makes it.
 */
public class StorageUtil {

	public static String getRootPath() {
		return new File(Environment.getExternalStorageDirectory(), "toolassist").getAbsolutePath();
	}

	public static void init() {
		new File(getRootPath()).mkdirs();
	}

	public static String getRootDir() {
		return getRootPath();
	}

	public static String getStoragePath() {
		return getRootPath();
	}

	public static String getStorageRoot() {
		return getRootPath();
	}

	public static String getExternalPath() {
		return getRootPath();
	}

	public static String getResultPath() {
		return getRootPath();
	}

	public static String getSavePath() {
		return getRootPath();
	}
}
