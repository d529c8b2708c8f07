package unnamed;

/**
 * Folder of the performance results: the app's storage folder.
 */
public class StoragePaths {

	public static String getResultDir() {
		return StorageUtil.getRootPath();
	}
}
