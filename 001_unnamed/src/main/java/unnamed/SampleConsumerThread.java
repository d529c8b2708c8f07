package unnamed;

import com.evrovan.doraemonbox.tool.fps.SMDataService;

/**
 * Drains MonitorManager.dataQueue and adds each value to the service total until the service
 * reports it has stopped.
 */
public class SampleConsumerThread extends Thread {
	final SMDataService dataService;

	public SampleConsumerThread(SMDataService dataService, String name) {
		super(name);
		this.dataService = dataService;
	}

	@Override
	public void run() {
		while (!SMDataService.isStopped(dataService)) {
			try {
				// take() blocks while the queue is empty, so the stop check only runs after the
				// next value arrives or the thread is interrupted.
				int value = MonitorManager.getInstance().dataQueue.take();
				SMDataService.getTotal(dataService).addAndGet(value);
			} catch (InterruptedException e) {
				// Interruption ends the loop. This is the way to stop the thread while it is
				// blocked in take().
				break;
			}
		}
	}
}
