package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evrovan.doraemonbox.tool.fps.SMDataService;
import com.evrovan.doraemonbox.tool.fps.SMLogService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MonitorManager {
	/**
	 * The lazy singleton in getInstance is not synchronized, so two threads calling it at the same
	 * moment could each create an instance.
	 */
	private static MonitorManager instance = null;

	public BlockingQueue<Integer> dataQueue = new LinkedBlockingQueue<Integer>();
	/**
	 * History is bounded. Once it passes 100 entries it is cut down to the newest 50.
	 */
	private List<Integer> values = new ArrayList<Integer>(); // 历史数据

	boolean running = false;
	private List<ServiceStateListener> listeners = new ArrayList<ServiceStateListener>();

	private MonitorManager() {

	}

	public static MonitorManager getInstance() {
		if (instance == null) {
			instance = new MonitorManager();
		}
		return instance;
	}

	/**
	 * Returns the live list, not a copy. After a trim it is a subList view of the old list.
	 */
	public List<Integer> getValues() {
		return this.values;
	}

	public synchronized void addValue(int value) {
		this.values.add(value);
		if (this.values.size() > 100) {
			// For example, at 101 entries this keeps indexes 51 to 100. The result is a view
			// backed by the previous list.
			this.values = this.values.subList(this.values.size() - 50, this.values.size());
		}
	}

	/**
	 * This only acts while running, so repeated calls do not stop the services twice or notify
	 * listeners twice.
	 */
	synchronized void stopServices(Context context) {
		if (this.isRunning()) {
			context.stopService(new Intent(context, SMLogService.class));
			context.stopService(new Intent(context, SMDataService.class));

			this.setRunning(false);
			for (ServiceStateListener listener : this.listeners) {
				listener.onServiceStopped();
			}
		}
	}

	/**
	 * running is set before the services start, so a second call made during startup is a no-op.
	 * Both services receive the same "pid" extra.
	 */
	synchronized void startServices(Context context, int pid) {
		if (!isRunning()) {
			this.setRunning(true);

			Intent intentLog = new Intent(context, SMLogService.class);
			intentLog.putExtra("pid", pid);
			context.startService(intentLog);

			Intent intentData = new Intent(context, SMDataService.class);
			intentData.putExtra("pid", pid);
			context.startService(intentData);

			for (ServiceStateListener listener : this.listeners) {
				listener.onServiceStarted();
			}
		}
	}

	public synchronized void addListener(ServiceStateListener listener) {
		this.listeners.add(listener);
	}

	public synchronized void removeListener(ServiceStateListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * This read is not synchronized. Callers outside the synchronized methods may see a stale
	 * value.
	 */
	public boolean isRunning() {
		return this.running;
	}

	void setRunning(boolean running) {
		this.running = running;
	}
}
