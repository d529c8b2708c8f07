package com.evrovan.doraemonbox.tool.fps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.evrovan.mobiletoolassist.R;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MonitorManager;
import unnamed.SampleConsumerThread;

/**
 * Sums the skipped frames that SMLogService queues (through SampleConsumerThread) and, once a
 * second, turns that second's sum into a frame rate, 60 minus the skipped frames, kept in
 * MonitorManager's values and shown in an ongoing notification.
 */
public class SMDataService extends Service implements Runnable {

	private static final int FRAMES_PER_SECOND = 60;
	private static final int NOTIFICATION_ID = 10003;
	private volatile boolean stopped = false;
	private final AtomicInteger total = new AtomicInteger();
	private SampleConsumerThread consumer;
	private Thread rateThread;

	public static boolean isStopped(SMDataService service) {
		return service.stopped;
	}

	public static AtomicInteger getTotal(SMDataService service) {
		return service.total;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (consumer == null) {
			consumer = new SampleConsumerThread(this, "SMConsumer");
			consumer.start();
			rateThread = new Thread(this, "SMData");
			rateThread.start();
		}
		return Service.START_NOT_STICKY;
	}

	@Override
	public void run() {
		while (!stopped) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
			int rate = Math.max(0, FRAMES_PER_SECOND - total.getAndSet(0));
			MonitorManager.getInstance().addValue(rate);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setSmallIcon(R.drawable.tool_fps).setContentTitle("帧率获取").setContentText("当前帧率：" + rate).setOngoing(true);
			startForeground(NOTIFICATION_ID, builder.build());
		}
	}

	@Override
	public void onDestroy() {
		stopped = true;
		if (consumer != null) {
			consumer.interrupt();
			rateThread.interrupt();
		}
		stopForeground(true);
		super.onDestroy();
	}
}
