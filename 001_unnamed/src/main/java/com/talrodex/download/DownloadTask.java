package com.talrodex.download;

import com.talrodex.download.util.FileUtil;

/**
 * One file to download. Its id is the file name that the URL names.
 */
public class DownloadTask {
	private String url;
	private String id;

	public void setUrl(String url) {
		this.url = url;
		this.id = FileUtil.getFileNameByUrl(url);
	}

	public String getUrl() {
		return url;
	}

	public String getId() {
		return id;
	}
}
