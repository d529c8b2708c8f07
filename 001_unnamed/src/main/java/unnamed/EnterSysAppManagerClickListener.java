/*
 * Opens the system application settings screen when clicked, through the AssistApplication context
 * with FLAG_ACTIVITY_NEW_TASK set, and reports usage after the launch call.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;

public class EnterSysAppManagerClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AssistApplication.getContext().startActivity(intent);
		StatReporter.reportToolUsage("进入应用管理页", "30");
	}

}
