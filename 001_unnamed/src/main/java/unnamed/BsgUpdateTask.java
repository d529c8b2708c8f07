package unnamed;

import android.content.Intent;

import com.evrovan.doraemonbox.tool.imeupdatechecker.EditTextActivity;
import com.evrovan.doraemonbox.tool.imeupdatechecker.TaskService;

/**
 * 利用下载页（expect=BSG）更新输入法
 */
public class BsgUpdateTask implements Runnable {
	private final TaskService service;

	public BsgUpdateTask(TaskService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// This is the BSG page without reinstalling the tool app. The activity opens with which =
		// 3.
		service.fetchUrl("http://ime-download.example/inputmethod.html?expect=BSG");
		TaskService.uninstallPackageFor(service, "com.evrovan.androidtool");
		TaskService.installSogouFor(service);
		Intent editIntent = new Intent(service,
				EditTextActivity.class);
		editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		editIntent.putExtra("which", 3);
		service.startActivity(editIntent);
	}
}
