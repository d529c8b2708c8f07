/*
 * Static helpers for file names: getting an extension from a name or path, deriving a file name
 * from a URL, and checking whether a path exists.
 */
package com.talrodex.download.util;

import java.io.File;
import java.util.UUID;

public class FileUtil {

	/**
	 * 获取指定文件的扩展名
	 * 
	 * @param fileName
	 *            文件名或文件路径
	 * @return
	 */
	public static String getFileExtendName(String fileName) {
		if (StringUtil.isEmpty(fileName)) {
			return null;
		}

		int index = fileName.lastIndexOf('.');
		if (index < 0) {
			// Null or empty input gives null, but a name with no dot gives "unknown".
			return "unknown";
		}
		return fileName.substring(index + 1);
	}

	/**
	 * 根据网络上的资源地址来取得文件名，一般为文件的全名(name.extend)
	 * 
	 * @param url
	 *            网络资源路径
	 * @return 文件名称(name.extend)
	 */
	public static String getFileNameByUrl(String url) {

		if (StringUtil.isEmpty(url))
			return null;

		int queryIndex = url.lastIndexOf('?');
		int slashIndex = url.lastIndexOf("/");
		if (queryIndex > 0 && slashIndex >= queryIndex) {
			return UUID.randomUUID().toString();
		} else {
			return url.substring(slashIndex + 1, queryIndex < 0 ? url.length() : queryIndex);
		}
	}

	/**
	 * 指定的文件是否存在
	 * 
	 * @param file
	 * @return
	 */
	public static boolean isFileExists(String file) {

		if (StringUtil.isEmpty(file)) {
			return false;
		}

		return new File(file).exists();
	}
}
