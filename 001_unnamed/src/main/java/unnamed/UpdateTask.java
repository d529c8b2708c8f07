/*
 * Holds one TaskService update-check entry: a title, a Runnable, and a result string that starts
 * as FAIL:timeout until other code overwrites it.
 */
package unnamed;

import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

public class UpdateTask {
	public UpdateTask(TaskService owner, String tag, Runnable onTimeout) {
		super();
		this.owner = owner;
		this.result = "FAIL:timeout";
		this.title = tag;
		this.task = onTimeout;
	}
	final TaskService owner;
	public String result;
	public String title;
	public Runnable task;
}
