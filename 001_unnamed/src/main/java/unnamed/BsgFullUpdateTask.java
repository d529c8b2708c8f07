package unnamed;

import android.content.Intent;

import com.evrovan.doraemonbox.tool.imeupdatechecker.EditTextActivity;
import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

public class BsgFullUpdateTask implements Runnable {

	private final TaskService service;

	public BsgFullUpdateTask(TaskService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Here the tool app is removed before the fetch and then reinstalled by installMobileTool.
		// which = 3.
		TaskService.uninstallPackageFor(service, "com.evrovan.androidtool");
		service.fetchUrl("http://ime-download.example/inputmethod.html?expect=BSG");
		service.installMobileTool();
		TaskService.installSogouFor(service);
		Intent editIntent = new Intent(service,
				EditTextActivity.class);
		editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		editIntent.putExtra("which", 3);
		service.startActivity(editIntent);
	}
}
