package unnamed;

import android.content.Intent;

import com.evrovan.doraemonbox.tool.imeupdatechecker.EditTextActivity;
import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

/**
 * 利用下载页（expect=NBSG）更新输入法
 */
public class NbsgLaunchTask implements Runnable {

	private final TaskService service;

	public NbsgLaunchTask(TaskService service) {
		this.service = service;
	}

	@Override
	public void run() {

		// Order: fetch the NBSG page, remove the tool app, install, then open EditTextActivity
		// with which = 2.
		service.fetchUrl("http://ime-download.example/inputmethod.html?expect=NBSG");
		TaskService.uninstallPackageFor(service, "com.evrovan.androidtool");
		TaskService.installSogouFor(service);

		Intent editIntent = new Intent(service,
				EditTextActivity.class);
		// NEW_TASK is needed because the activity is started from a Service context.
		editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		editIntent.putExtra("which", 2);
		service.startActivity(editIntent);
	}
}
