package unnamed;

/**
 * Notified by MonitorManager when the log and data services are started or stopped together.
 */
public interface ServiceStateListener {
	void onServiceStarted();

	void onServiceStopped();
}
