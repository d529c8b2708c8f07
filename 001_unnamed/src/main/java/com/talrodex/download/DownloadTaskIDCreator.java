package com.talrodex.download;

/**
 * Gives a download task its id, which names the downloaded file.
 */
public interface DownloadTaskIDCreator {
	String createId(DownloadTask task);
}
