package unnamed;

import android.content.Intent;

import com.evrovan.doraemonbox.tool.imeupdatechecker.EditTextActivity;
import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

public class NbsgFullUpdateTask implements Runnable {

	private final TaskService service;

	public NbsgFullUpdateTask(TaskService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The tool app is reinstalled after its removal and before the install. which = 3.
		service.fetchUrl("http://ime-download.example/inputmethod.html?expect=NBSG");
		TaskService.uninstallPackageFor(service, "com.evrovan.androidtool");
		service.installMobileTool();
		TaskService.installSogouFor(service);
		Intent editIntent = new Intent(service,
				EditTextActivity.class);
		editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		editIntent.putExtra("which", 3);
		service.startActivity(editIntent);
	}
}
