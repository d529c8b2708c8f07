/*
 * Thread that, after its pause, reads the config at AssistApplication's current test index by
 * cursor position and starts TestActivity only if a row exists there; unlike TestLauncher, it
 * first sets KeyMap's resolution from the screen size.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evrovan.doraemonbox.AssistApplication;

import sogou.test.kpi.TestActivity;

/**
 * Waits 60 seconds, then starts the activity for the current test index with the extras
 * TestLauncher passes.
 */
public class DelayedTestLauncher extends Thread  implements RecordDao {
	private Context context;
	public DelayedTestLauncher(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		TestUtils.sleep(60000);
		int currentID = AssistApplication.getInstance().getCurrentTestIndex();
		InputMethodConfig config = new InputMethodDao(context.getContentResolver()).findById(currentID);
		if (config != null) {
			Intent intent = new Intent(context, TestActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-Activity
			// Context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			Bundle bundle = new Bundle();
			bundle.putInt("_id", config.getId());
			bundle.putString("imi_input_method_name", config.getInputMethodName());
			bundle.putString("imi_keyboard_change_script", config.getKeyboardChangeScript());
			bundle.putString("imi_input_method_package", config.getInputMethodPackage());
			bundle.putBoolean("imi_input_method_need_performance", config.isNeedPerformance());
			intent.putExtras(bundle);
			KeyMap.setResolution(TestUtils.getScreenWidth(), TestUtils.getScreenHeight());
			context.startActivity(intent);
		}
		// Logged whether or not a config was found.
		Log.i("kpi","reboot!");


	}
}
