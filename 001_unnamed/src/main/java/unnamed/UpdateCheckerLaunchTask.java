package unnamed;

import android.util.Log;

import com.evrovan.doraemonbox.tool.imeupdatechecker.EditTextActivity;

import java.util.TimerTask;

/**
 * 执行实际的UI自动化任务
 */
public class UpdateCheckerLaunchTask extends TimerTask {

	final EditTextActivity activity;

	public UpdateCheckerLaunchTask(EditTextActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// "which" selects the checker. Anything outside 0 to 4, including the default -1, runs
		// nothing.
		int which = activity.getIntent().getIntExtra("which", -1);
		Log.i(EditTextActivity.getTag(activity), String.valueOf(which));
		switch (which) {
		case 0:
			activity.runUiAutomator("com.evrovan.updatechecker.FastUpdateChecker");
			break;
		case 1:
			activity.runUiAutomator("com.evrovan.updatechecker.FastUpdateDownMTChecker");
			break;
		case 2:
			activity.runUiAutomator("com.evrovan.updatechecker.NormalUpdateChecker");
			break;
		case 3:
			activity.runUiAutomator("com.evrovan.updatechecker.UpdateNowChecker");
			break;
		case 4:
			activity.runUiAutomator("com.evrovan.updatechecker.UpdateNowCheckerFor53");
			break;
		}
	}
}
