/*
 * Thread that starts the test at AssistApplication's current test index. It first builds a
 * MonkeyScriptInstaller, which extracts and copies assets on this thread; then, if a config exists
 * at that cursor position, it calls prepareTest, pauses, reads the config again and launches
 * TestActivity in a new task with its fields as extras. TestRunner increments the index and starts
 * a new launcher, so configs run in cursor order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.doraemonbox.AssistApplication;

import sogou.test.kpi.TestActivity;

public class TestLauncher extends Thread implements RecordDao{
	private Context context;
	//当前测试阶段
	public static String phaseName = "BeforeTest";

	public TestLauncher(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		new MonkeyScriptInstaller(context);
		int currentID = AssistApplication.getInstance().getCurrentTestIndex();

		InputMethodConfig inputMethodConfigParent =new InputMethodDao(context.getContentResolver()).findById(currentID - 1);
		if (inputMethodConfigParent != null) {

		}
		InputMethodConfig currentConfig = new InputMethodDao(context.getContentResolver()).findById(currentID);
		if (currentConfig != null) {


			AssistApplication.getInstance().prepareTest();
			TestUtils.sleep(500);
			// The launch uses this second read, taken after prepareTest, rather than
			// currentConfig.
			InputMethodConfig inputMethodConfig = new InputMethodDao(context.getContentResolver()).findById(currentID);
			if (inputMethodConfig != null) {
				Intent intent = new Intent(context, TestActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				Bundle bundle = new Bundle();
				bundle.putInt("_id", inputMethodConfig.getId());
				bundle.putString("imi_input_method_name", inputMethodConfig.getInputMethodName());
				bundle.putString("imi_input_method_package", inputMethodConfig.getInputMethodPackage());
				bundle.putString("imi_keyboard_change_script", inputMethodConfig.getKeyboardChangeScript());
				bundle.putBoolean("imi_input_method_need_performance", inputMethodConfig.isNeedPerformance());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		}
	}
}
