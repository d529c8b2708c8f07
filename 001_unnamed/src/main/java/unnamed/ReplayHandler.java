package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import sogou.test.kpi.TestActivityBackup;

public class ReplayHandler extends Handler {

	final TestActivityBackup backup;

	// 使用父类构造
	public ReplayHandler(TestActivityBackup backup, Looper looper) {
		super(looper);
		this.backup = backup;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 0) {
			TestActivityBackup.getMessageInput(backup).setText("");

			if (TestActivityBackup.getCurrentStep() == 1
					&& TestActivityBackup.getImeInfo(backup).getKeyboardChangeScript().startsWith("wi")) {
				TestActivityBackup.sleepMs(backup, TestActivityBackup.getTapDelayMs(backup));
				TestActivityBackup.getInjector(backup).tap(110, 760);
			}

		} else if (msg.what == 1) {

		}

	}
}
