package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.IOException;

import sogou.test.kpi.TestActivityBackup;

public class InputThread extends Thread {

	private Handler handler;
	final TestActivityBackup backup;

	public InputThread(TestActivityBackup backup, Handler handler) {
		super();
		this.backup = backup;
		this.handler = handler;
	}

	@Override
	public void run() {
		TestActivityBackup.setWifi(backup, false);

		TestActivityBackup.sleepMs(backup, 5000);

		TestActivityBackup.createLogFile(backup, TestActivityBackup.getResultFilePath(backup));

		try {
			// 以root身份启动shell
			backup.inputListener = new InputListener("su");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (TestActivityBackup.getImeInfo(backup).getInputMethodPackage() != null) {
			// 切换到被测输入法
			if ("com.sohu.inputmethod.sogou".equals(TestActivityBackup.getImeInfo(backup).getInputMethodPackage())) {
				TestActivityBackup.getShell(backup).terminal
						.execute("ime set com.sohu.inputmethod.sogou/.SogouIME");
			} else if ("com.baidu.input".equals(TestActivityBackup.getImeInfo(backup).getInputMethodPackage())) {
				TestActivityBackup.getShell(backup).terminal
						.execute("ime set com.baidu.input/.ImeService");
			}

			TestActivityBackup.sleepMs(backup, 10);

			if (TestActivityBackup.getImeInfo(backup).isNeedPerformance()) {
				TestActivityBackup.startPerformanceService(backup,
						TestActivityBackup.getImeInfo(backup).getInputMethodPackage());
			}
		}

		// 点击输入框中心以弹出键盘
		int[] positionTap = new int[2];
		TestActivityBackup.getMessageInput(backup).getLocationOnScreen(positionTap);
		TestActivityBackup.sleepMs(backup, TestActivityBackup.getTapDelayMs(backup));
		if (!TestActivityBackup.getInjector(backup)
				.tap(
						positionTap[0]
								+ TestActivityBackup.getMessageInput(backup).getWidth() / 2,
						positionTap[1]
								+ TestActivityBackup.getMessageInput(backup).getHeight() / 2)) {
			AssistApplication.showToast("\u6253\u5b57\u529f\u80fd\u6709\u95ee\u9898\uff0c\u65e0\u6cd5\u8fdb\u884c\u6d4b\u8bd5");
			backup.finish();
		}

		Looper.prepare();

		// 九键拼音
		KeyboardLayoutCheck layoutCheck = new KeyboardLayoutCheck(TestActivityBackup.getImeInfo(backup)
				.getKeyboardChangeScript());
		if (TestActivityBackup.isRunning() && layoutCheck.checkNinePinyin()) {
			TestActivityBackup.setCurrentStep(2);
			TestActivityBackup.setCurrentKey(backup, TestActivityBackup.getKeyMapper(backup).getKeyPoint(
					"space9"));
			if (TestActivityBackup.getCurrentKey(backup) == null) {
				AssistApplication.showToast("\u4e5d\u952e\u4e2d\u6587\u7a7a\u683c\u5750\u6807\u8bfb\u53d6\u5931\u8d25");
				return;
			}
			TestActivityBackup.replayScript(backup, "/KPITestDir/Source/9key.txt",
					handler);

			// 总结
			TestActivityBackup.getCountSamples(backup)[0] = TestActivityBackup.getFrameCount(backup);
			if (TestActivityBackup.getCountSamples(backup)[0] != 0) {
				TestActivityBackup.getCpuSamples(backup)[0] = TestActivityBackup.getAverageValue(backup)
						/ TestActivityBackup.getCountSamples(backup)[0];
			} else
				TestActivityBackup.getCpuSamples(backup)[0] = 0.0;
			TestActivityBackup.setAverageValue(backup, 0.0);
			TestActivityBackup.sleepMs(backup, 5000);
		}

		// 九键英文
		if (TestActivityBackup.isRunning() && layoutCheck.checkNineEnglish()) {
			TestActivityBackup.setCurrentStep(1);
			TestActivityBackup.setCurrentKey(backup, TestActivityBackup.getKeyMapper(backup).getKeyPoint(
					"space9"));
			if (TestActivityBackup.getCurrentKey(backup) == null) {
				AssistApplication.showToast("\u4e5d\u952e\u82f1\u6587\u7a7a\u683c\u5750\u6807\u8bfb\u53d6\u5931\u8d25");
				return;
			}
			TestActivityBackup.replayScript(backup, "/KPITestDir/Source/9key.txt", handler);

			TestActivityBackup.getCountSamples(backup)[1] = TestActivityBackup.getFrameCount(backup)
					- TestActivityBackup.getCountSamples(backup)[0];
			if (TestActivityBackup.getCountSamples(backup)[1] != 0) {
				TestActivityBackup.getCpuSamples(backup)[1] = TestActivityBackup.getAverageValue(backup)
						/ TestActivityBackup.getCountSamples(backup)[1];
			} else
				TestActivityBackup.getCpuSamples(backup)[1] = 0.0;
			TestActivityBackup.setAverageValue(backup, 0.0);
			TestActivityBackup.sleepMs(backup, 5000);
		}

		// 26键拼音
		if (TestActivityBackup.isRunning() && layoutCheck.checkTwentySixPinyin()) {
			TestActivityBackup.setCurrentStep(2);
			TestActivityBackup.setCurrentKey(backup, TestActivityBackup.getKeyMapper(backup).getKeyPoint(
					"space26"));
			if (TestActivityBackup.getCurrentKey(backup) == null) {
				AssistApplication.showToast("26\u952e\u62fc\u97f3\u5750\u6807\u8bfb\u53d6\u5931\u8d25");
				return;
			}
			TestActivityBackup.replayScript(backup, "/KPITestDir/Source/26key.txt", handler);

			TestActivityBackup.getCountSamples(backup)[2] = TestActivityBackup.getFrameCount(backup)
					- TestActivityBackup.getCountSamples(backup)[0]
					- TestActivityBackup.getCountSamples(backup)[1];
			if (TestActivityBackup.getCountSamples(backup)[2] != 0) {
				TestActivityBackup.getCpuSamples(backup)[2] = TestActivityBackup.getAverageValue(backup)
						/ TestActivityBackup.getCountSamples(backup)[2];
			} else
				TestActivityBackup.getCpuSamples(backup)[2] = 0.0;
			TestActivityBackup.setAverageValue(backup, 0.0);
			TestActivityBackup.sleepMs(backup, 5000);
		}

		// 26键英文
		if (TestActivityBackup.isRunning() && layoutCheck.checkTwentySixEnglish()) {
			TestActivityBackup.setCurrentStep(1);
			TestActivityBackup.setCurrentKey(backup, TestActivityBackup.getKeyMapper(backup).getKeyPoint(
					"space26"));
			if (TestActivityBackup.getCurrentKey(backup) == null) {
				AssistApplication.showToast("26\u952e\u62fc\u97f3\u5750\u6807\u8bfb\u53d6\u5931\u8d25");
				return;
			}
			TestActivityBackup.replayScript(backup, "/KPITestDir/Source/26key.txt", handler);

			TestActivityBackup.getCountSamples(backup)[3] = TestActivityBackup.getFrameCount(backup)
					- TestActivityBackup.getCountSamples(backup)[0]
					- TestActivityBackup.getCountSamples(backup)[1]
					- TestActivityBackup.getCountSamples(backup)[2];
			if (TestActivityBackup.getCountSamples(backup)[3] != 0) {
				TestActivityBackup.getCpuSamples(backup)[3] = TestActivityBackup.getAverageValue(backup)
						/ TestActivityBackup.getCountSamples(backup)[3];
			} else
				TestActivityBackup.getCpuSamples(backup)[3] = 0.0;
			TestActivityBackup.setAverageValue(backup, 0.0);
			TestActivityBackup.sleepMs(backup, 5000);

		}

		// 写入各模式的平均按键时间
		TestActivityBackup.writeLineToFile(backup, TestActivityBackup.getResultFilePath(backup), TestUtils.getTimestamp()
				.toString() + "\t\u4e5d\u952e\u62fc\u97f3\u5e73\u5747\u6309\u952e\u65f6\u95f4\t"
				+ TestActivityBackup.getCpuSamples(backup)[0] + "\n");
		TestActivityBackup.writeLineToFile(backup, TestActivityBackup.getResultFilePath(backup), TestUtils.getTimestamp()
				.toString() + "\t\u4e5d\u952e\u82f1\u6587\u5e73\u5747\u6309\u952e\u65f6\u95f4\t"
				+ TestActivityBackup.getCpuSamples(backup)[1] + "\n");
		TestActivityBackup.writeLineToFile(backup, TestActivityBackup.getResultFilePath(backup), TestUtils.getTimestamp()
				.toString() + "\t\u4e8c\u5341\u516d\u952e\u62fc\u97f3\u5e73\u5747\u6309\u952e\u65f6\u95f4\t"
				+ TestActivityBackup.getCpuSamples(backup)[2] + "\n");
		TestActivityBackup.writeLineToFile(backup, TestActivityBackup.getResultFilePath(backup), TestUtils.getTimestamp()
				.toString() + "\t\u4e8c\u5341\u516d\u952e\u82f1\u6587\u5e73\u5747\u6309\u952e\u65f6\u95f4\t"
				+ TestActivityBackup.getCpuSamples(backup)[3] + "\n");

		backup.finishTest();

		int index = AssistApplication.getInstance().getTestIndex();
		AssistApplication.getInstance().setTestIndex(index + 1);

		TestLauncher launcher = new TestLauncher(backup.getBaseContext());
		launcher.start();
		backup.finish();
	}
}
