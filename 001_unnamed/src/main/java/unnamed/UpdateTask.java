package unnamed;

import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

public class UpdateTask {
	public UpdateTask(TaskService owner, String tag, Runnable onTimeout) {
		super();
		this.owner = owner;
		this.message = "FAIL:timeout";
		this.tag = tag;
		this.onTimeout = onTimeout;
	}
	final TaskService owner;
	public String message;
	public String tag;
	public Runnable onTimeout;
}
