package com.evrovan.doraemonbox.tool.fps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MonitorManager;

/**
 * Follows the root logcat's Choreographer lines (debug.choreographer.skipwarning=1 makes it report
 * every skipped frame) and puts the count N of each "Skipped N frames" line of the tested process
 * (extra "pid") into MonitorManager's queue, which SMDataService drains.
 */
public class SMLogService extends Service {

	private static final Pattern SKIPPED = Pattern.compile("\\(\\s*(\\d+)\\): Skipped (\\d+) frames");
	private Process logcat;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (logcat == null) {
			final int pid = intent.getIntExtra("pid", -1);
			try {
				logcat = new ProcessBuilder("su").redirectErrorStream(true).start();
				OutputStream stdin = logcat.getOutputStream();
				stdin.write("logcat -v brief Choreographer:I *:S\n".getBytes());
				stdin.close();
			} catch (IOException e) {
				e.printStackTrace();
				return Service.START_NOT_STICKY;
			}
			final BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
			new Thread("SMLogService") {
				@Override
				public void run() {
					readSkippedFrames(reader, pid);
				}
			}.start();
		}
		return Service.START_NOT_STICKY;
	}

	private void readSkippedFrames(BufferedReader reader, int pid) {
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher matcher = SKIPPED.matcher(line);
				if (matcher.find() && Integer.parseInt(matcher.group(1)) == pid) {
					MonitorManager.getInstance().dataQueue.offer(Integer.valueOf(matcher.group(2)));
				}
			}
		} catch (IOException e) {
			// logcat was ended by onDestroy
		}
	}

	@Override
	public void onDestroy() {
		if (logcat != null) {
			logcat.destroy();
		}
		super.onDestroy();
	}
}
