package unnamed;

/**
 * One running process, by its pid.
 */
public class ProcessItem {
	private final int pid;

	public ProcessItem(int pid) {
		this.pid = pid;
	}

	public int getPid() {
		return pid;
	}
}
