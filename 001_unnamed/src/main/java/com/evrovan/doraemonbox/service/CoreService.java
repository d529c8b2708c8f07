package com.evrovan.doraemonbox.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.floatwindow.FWClearDataView;
import com.evrovan.doraemonbox.floatwindow.FWEnterClockSettingView;
import com.evrovan.doraemonbox.floatwindow.FWEnterLanguageSettingView;
import com.evrovan.doraemonbox.floatwindow.FWEnterSysAppManagerView;
import com.evrovan.doraemonbox.floatwindow.FWRollOneDayView;
import com.evrovan.doraemonbox.floatwindow.FWRollOneHourView;
import com.evrovan.doraemonbox.floatwindow.FWRunTestedAppView;
import com.evrovan.doraemonbox.floatwindow.FWScreenshotAndMailView;
import com.evrovan.doraemonbox.floatwindow.FWWifiControlView;
import com.evrovan.mobiletoolassist.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import unnamed.AddViewClickListener;
import unnamed.CoreBinder;
import unnamed.CoreServiceHandler;
import unnamed.FileChangeObserver;
import unnamed.FloatDragListener;
import unnamed.RemoveViewClickListener;
import unnamed.RootChecker;
import unnamed.ScreenshotMailRunnable;
import unnamed.StartAssistClickListener;
import unnamed.StorageUtil;
import unnamed.TestUtils;

/**
 * The app's long-lived service: it owns the handler behind AssistApplication's four handler names
 * (CoreServiceHandler), the float ball and its panel of tools, the periodic broadcast loop, the
 * folder watch that mails finished files, the memory fill, and answers of build-server queries.
 */
public class CoreService extends Service implements Response.Listener<String>, Response.ErrorListener {

	public Handler handler;
	public boolean downloading = false;
	/** Seconds between two broadcasts of the action loop. */
	public int frequency;

	private static CoreService instance;
	private static WindowManager windowManager;
	private static View ballView;
	private static WindowManager.LayoutParams ballParams;
	private static View panelView;
	private static WindowManager.LayoutParams panelParams;
	private static ArrayList<String> actions;
	private static boolean ballShown = false;

	private final Runnable actionLoop = new ActionLoop(this);
	private HandlerThread screenshotThread;
	FileChangeObserver observer;
	private final ArrayList<byte[]> filledMemory = new ArrayList<byte[]>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		handler = new CoreServiceHandler(this);
		AssistApplication.handler = handler;
		AssistApplication.messageHandler = handler;
		AssistApplication.mainHandler = handler;
		AssistApplication.uiHandler = handler;
		if (AssistApplication.getBooleanPref("fwon")) {
			setEnabled(true);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new CoreBinder(this);
	}

	@Override
	public void onDestroy() {
		setEnabled(false);
		stopActions();
		stopObserving();
		if (screenshotThread != null) {
			screenshotThread.quit();
		}
		// the views hold this service's listeners: a later service builds its own
		ballView = null;
		panelView = null;
		super.onDestroy();
	}

	// ---- float ball and panel

	public static WindowManager getFloatWindowManager() {
		return windowManager;
	}

	private static int overlayType() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
	}

	public static View getBallView(CoreService service) {
		if (ballView == null) {
			ImageView ball = new ImageView(service);
			ball.setImageResource(R.mipmap.ic_logo);
			ball.setOnTouchListener(new FloatDragListener(service));
			ball.setOnClickListener(new AddViewClickListener(service));
			ballView = ball;
		}
		return ballView;
	}

	public static WindowManager.LayoutParams getBallLayoutParams() {
		if (ballParams == null) {
			ballParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, overlayType(),
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			ballParams.gravity = Gravity.LEFT | Gravity.TOP;
			ballParams.y = TestUtils.getScreenHeight() / 3;
		}
		return ballParams;
	}

	/** Builds the panel once: the nine tool tiles, then 打开哆啦A梦 and 关闭. */
	public static void preparePanel() {
		if (panelView != null) {
			return;
		}
		CoreService service = instance;
		GridLayout grid = new GridLayout(service);
		grid.setColumnCount(3);
		grid.addView(new FWClearDataView(service));
		grid.addView(new FWEnterClockSettingView(service));
		grid.addView(new FWEnterLanguageSettingView(service));
		grid.addView(new FWEnterSysAppManagerView(service));
		grid.addView(new FWRollOneDayView(service));
		grid.addView(new FWRollOneHourView(service));
		grid.addView(new FWRunTestedAppView(service));
		grid.addView(new FWScreenshotAndMailView(service, service.getScreenshotHandler()));
		grid.addView(new FWWifiControlView(service));
		Button open = new Button(service);
		open.setText("打开哆啦A梦");
		open.setOnClickListener(new StartAssistClickListener(service));
		Button close = new Button(service);
		close.setText("关闭");
		close.setOnClickListener(new RemoveViewClickListener(service));
		LinearLayout buttons = new LinearLayout(service);
		buttons.addView(open);
		buttons.addView(close);
		LinearLayout panel = new LinearLayout(service);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.addView(grid);
		panel.addView(buttons);
		panelView = panel;
	}

	public static View getPanelView() {
		return panelView;
	}

	public static WindowManager.LayoutParams getPanelLayoutParams() {
		if (panelParams == null) {
			panelParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, overlayType(),
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			panelParams.gravity = Gravity.CENTER;
		}
		return panelParams;
	}

	/**
	 * Shows (true) or removes (false) the float ball; false when the window manager refuses the
	 * ball (no overlay permission).
	 */
	public boolean setEnabled(boolean enabled) {
		if (enabled == ballShown) {
			return true;
		}
		if (enabled) {
			try {
				preparePanel();
				View ball = getBallView(this);
				ball.setVisibility(View.VISIBLE);
				windowManager.addView(ball, getBallLayoutParams());
			} catch (RuntimeException e) {
				return false;
			}
		} else {
			try {
				windowManager.removeView(panelView);
			} catch (RuntimeException e) {
				// the panel was not open
			}
			windowManager.removeView(ballView);
		}
		ballShown = enabled;
		return true;
	}

	/** The panel's screenshot tile: 1 takes the screenshot, 2 mails it, on a thread of its own. */
	Handler getScreenshotHandler() {
		if (screenshotThread == null) {
			screenshotThread = new HandlerThread("screenshot");
			screenshotThread.start();
		}
		return new ScreenshotHandler(screenshotThread.getLooper());
	}

	static class ScreenshotHandler extends Handler {
		File screenshot;

		ScreenshotHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				File dir = new File(StorageUtil.getRootPath());
				dir.mkdirs();
				screenshot = new File(dir, "screenshot_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
				if (!new RootChecker().shell.exec("screencap -p " + screenshot.getPath()).isSuccess()) {
					AssistApplication.showToast("截图失败，设备可能未root");
					screenshot = null;
				}
			} else if (msg.what == 2 && screenshot != null) {
				new Thread(new ScreenshotMailRunnable(AssistApplication.getMailReceiver(), TestUtils.getAppInfo(),
						screenshot.getPath(), screenshot)).start();
				screenshot = null;
			}
		}
	}

	// ---- periodic broadcasts (messages 6 and 7)

	public static void setActions(ArrayList<String> list) {
		actions = list;
	}

	/** Sends the actions one by one, one every frequency seconds, from the first again after the last. */
	public void startActions() {
		handler.removeCallbacks(actionLoop);
		AssistApplication.getPreferences().edit().putBoolean(getString(R.string.issending), true).commit();
		actionCounts().edit().putInt(getString(R.string.key_action_cnt), 0).commit();
		handler.post(actionLoop);
	}

	public void stopActions() {
		handler.removeCallbacks(actionLoop);
		AssistApplication.getPreferences().edit().putBoolean(getString(R.string.issending), false).commit();
	}

	private SharedPreferences actionCounts() {
		return getSharedPreferences(getString(R.string.cfg_action_cnt), Context.MODE_PRIVATE);
	}

	static class ActionLoop implements Runnable {
		final CoreService service;

		ActionLoop(CoreService service) {
			this.service = service;
		}

		@Override
		public void run() {
			if (actions == null || actions.isEmpty()) {
				service.stopActions();
				return;
			}
			String countKey = service.getString(R.string.key_action_cnt);
			int index = service.actionCounts().getInt(countKey, 0) % actions.size();
			service.sendBroadcast(new Intent(actions.get(index)));
			service.actionCounts().edit().putInt(countKey, index + 1).commit();
			AssistApplication.getPreferences().edit().putString(service.getString(R.string.last_sended_time),
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).commit();
			service.handler.postDelayed(this, service.frequency * 1000L);
		}
	}

	// ---- folder watch: files finished in pref "obPath" are mailed to the mail receiver

	public boolean startObserving(ArrayList<String> types, Handler.Callback callback) {
		String receiver = AssistApplication.getMailReceiver();
		if (receiver == null || receiver.isEmpty()) {
			return false;
		}
		stopObserving();
		observer = new FileChangeObserver(AssistApplication.getString("obPath"), receiver, types, callback);
		observer.startWatching();
		return true;
	}

	public void stopObserving() {
		if (observer != null) {
			observer.stopWatching();
			observer = null;
		}
	}

	// ---- memory fill

	public String memcreate(int mb) {
		memfree();
		try {
			for (int i = 0; i < mb; i++) {
				byte[] block = new byte[1024 * 1024];
				Arrays.fill(block, (byte) 1);
				filledMemory.add(block);
			}
		} catch (OutOfMemoryError e) {
			return "内存不足，只填充了" + filledMemory.size() + "MB内存";
		}
		return "已填充" + filledMemory.size() + "MB内存";
	}

	public String memfree() {
		int size = filledMemory.size();
		filledMemory.clear();
		System.gc();
		return "已释放" + size + "MB内存";
	}

	// ---- answer of a build-server query (message 13): the package to download

	@Override
	public void onResponse(String response) {
		Message msg = handler.obtainMessage(12);
		Bundle data = new Bundle();
		data.putString("durl", response.trim());
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		handler.sendEmptyMessage(5);
	}
}
