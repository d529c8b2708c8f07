package unnamed;

import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names ending in ".png". The match is case-sensitive, and the service field is not used.
 */
public class TaskServicePngFilter implements FilenameFilter {
	final TaskService service;

	public TaskServicePngFilter(TaskService service) {
		this.service = service;
	}

	@Override
	public boolean accept(File dir, String file) {
		return file.endsWith(".png");
	}
}
