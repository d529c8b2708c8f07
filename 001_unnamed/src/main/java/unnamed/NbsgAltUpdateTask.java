package unnamed;

import android.content.Intent;

import com.evrovan.doraemonbox.tool.imeupdatechecker.EditTextActivity;
import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

public class NbsgAltUpdateTask implements Runnable {

	private final TaskService service;

	public NbsgAltUpdateTask(TaskService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Same steps as NbsgLaunchTask, opening with which = 2.
		service.fetchUrl("http://ime-download.example/inputmethod.html?expect=NBSG");
		TaskService.uninstallPackageFor(service, "com.evrovan.androidtool");
		TaskService.installSogouFor(service);
		Intent editIntent = new Intent(service,
				EditTextActivity.class);
		editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		editIntent.putExtra("which", 2);
		service.startActivity(editIntent);
	}
}
