package com.talrodex.download;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.mobiletoolassist.R;
import com.talrodex.download.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.StorageUtil;
import unnamed.UrlLauncher;

/**
 * Downloads one task at a time into StorageUtil.getRootDir()/UpdateFile, on its own thread, with
 * notification 2048 shown meanwhile. When done it sends message 4 with the file's "path" (5 on
 * failure) to the service's handler, which opens the file and clears service.downloading.
 */
public class DownloadManager {
	private static final int NOTIFICATION_ID = 2048;

	private final DownloadTaskIDCreator idCreator;

	public DownloadManager(DownloadTaskIDCreator idCreator) {
		this.idCreator = idCreator;
	}

	public void addDownloadTask(DownloadTask task, CoreService service) {
		if (service.downloading) {
			AssistApplication.showToast("正在下载，请稍候");
			return;
		}
		service.downloading = true;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
		builder.setSmallIcon(R.mipmap.ic_logo).setContentTitle("哆啦A梦").setContentText("正在下载新版本")
				.setOngoing(true);
		((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
		new DownloadThread(this, task, service).start();
	}

	/** Saves the task's URL (with the server setting applied) to a file; returns its path, or null on failure. */
	String download(DownloadTask task) {
		String name = idCreator.createId(task);
		if (StringUtil.isEmpty(task.getUrl()) || StringUtil.isEmpty(name)) {
			return null;
		}
		File dir = new File(StorageUtil.getRootDir(), "UpdateFile");
		dir.mkdirs();
		File file = new File(dir, name);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(UrlLauncher.resolve(task.getUrl())).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	static class DownloadThread extends Thread {
		final DownloadManager manager;
		final DownloadTask task;
		final CoreService service;

		DownloadThread(DownloadManager manager, DownloadTask task, CoreService service) {
			this.manager = manager;
			this.task = task;
			this.service = service;
		}

		@Override
		public void run() {
			String path = manager.download(task);
			Message message = service.handler.obtainMessage(path != null ? 4 : 5);
			if (path != null) {
				Bundle data = new Bundle();
				data.putString("path", path);
				message.setData(data);
			}
			service.handler.sendMessage(message);
		}
	}
}
