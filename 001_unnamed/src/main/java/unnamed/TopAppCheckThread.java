package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.evrovan.doraemonbox.tool.toucheventtest.TopWindowService;

import java.util.List;

/**
 * Checks the foreground app once a second; when it is a home screen (launcher) while the touch
 * window shows, the window is hidden (operation 101), as the test is about apps, not the launcher.
 * Ends when interrupted.
 */
public class TopAppCheckThread extends Thread {
	final TopWindowService service;

	public TopAppCheckThread(TopWindowService service) {
		super("TopAppCheckThread");
		this.service = service;
	}

	@Override
	public void run() {
		ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
		while (!isInterrupted()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
			List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty() && TopWindowService.isRunning(service)
					&& TopWindowService.getHomes(service).contains(tasks.get(0).topActivity.getPackageName())) {
				Intent intent = new Intent(service, TopWindowService.class);
				intent.putExtra("operation", 101);
				service.startService(intent);
			}
		}
	}
}
