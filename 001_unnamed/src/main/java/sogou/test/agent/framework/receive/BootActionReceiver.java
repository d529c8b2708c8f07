/*
 * On the broadcast it is registered for, resumes a key response test by initializing TestUtils and
 * starting a DelayedTestLauncher, but only while a test is active.
 */
package sogou.test.agent.framework.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovan.doraemonbox.AssistApplication;

import unnamed.DelayedTestLauncher;
import unnamed.RecordDao;
import unnamed.TestUtils;

public class BootActionReceiver extends BroadcastReceiver implements
		RecordDao {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A test state of zero or more counts as active; KeyResponseTimeTestActivity sets it to 0
		// when a test starts.
		if (AssistApplication.getInstance().getTestState() >= 0) {
			TestUtils.initialize(context);

			//检测到重启，启动延时启动器
			DelayedTestLauncher launcher = new DelayedTestLauncher(context);
			launcher.start();
			TestUtils.initialize(context);
		}
	}

}
