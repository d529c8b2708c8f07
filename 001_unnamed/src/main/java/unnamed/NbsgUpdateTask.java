package unnamed;

import android.content.Intent;

import com.evrovan.doraemonbox.tool.imeupdatechecker.EditTextActivity;
import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

public class NbsgUpdateTask implements Runnable {

	private final TaskService service;

	public NbsgUpdateTask(TaskService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Same steps as NbsgAltUpdateTask, except this one opens with which = 1.
		service.fetchUrl("http://ime-download.example/inputmethod.html?expect=NBSG");
		TaskService.uninstallPackageFor(service, "com.evrovan.androidtool");
		TaskService.installSogouFor(service);
		Intent editIntent = new Intent(service,
				EditTextActivity.class);
		editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		editIntent.putExtra("which", 1);
		service.startActivity(editIntent);
	}
}
