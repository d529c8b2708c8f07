/*
 * Same sequence as the NonNorth task except that the fetched URL carries expect=BSG: fetch,
 * uninstall one package, run both install helpers, then open EditTextActivity.
 */
package unnamed;

import android.content.Intent;

import com.evrovan.doraemonbox.tool.imeupdatechecker.EditTextActivity;
import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

public class NormalNorthInstalledLegacyTask implements Runnable {
	final TaskService service;
	public NormalNorthInstalledLegacyTask(TaskService service) {
		this.service = service;
	}
	@Override
	public void run() {
		service.fetchUrl("http://ime.example/inputmethod.html?expect=BSG");
		TaskService.uninstallPackageFor(service, "com.evrovan.androidtool");
		service.installMobileTool();
		TaskService.installSogouFor(service);

		Intent intent = new Intent(service, EditTextActivity.class);
		// Without this flag, starting an activity from the service context fails.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("which", 2);
		service.startActivity(intent);
	}

}
