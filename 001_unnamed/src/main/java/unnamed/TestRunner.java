/*
 * Worker thread that performs one full typing test in TestActivity and then chains to the next
 * config. It sets up touch recording and injection, a log writer and a root shell, switches the
 * IME for two known packages and taps the input box. It then replays key scripts for up to four
 * phases: nine-key pinyin always, and the other three only when KeyboardLayoutCheck allows.
 * TypingWatcher adds each word's time to the pressure total and counts it in the step index, and
 * each phase's average is derived from these.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.IOException;

import sogou.test.kpi.TestActivity;

public class TestRunner extends Thread {
  final TestActivity activity;
  private Handler handler;

  public TestRunner(TestActivity activity, Handler handler) {
    super();

    this.activity = activity;

    this.handler = handler;
  }

  @Override
  public void run() {
    TestActivity.setWifiEnabledFor(activity, false);
    TestActivity.sleepFor(activity, 5000);
    // The recorder must be set and started before the injector is built, because OwnImeTapSequence
    // is constructed around it.
    TestActivity.setTouchRecorder(activity, ImeSessionFactory.getInstance());
    TestActivity.getTouchRecorder(activity).startMonkey();
    TestActivity.setTouchInjector(activity, new OwnImeTapSequence(TestActivity.getTouchRecorder(activity)));
    // Opened at the result path before any typing starts.
    TestActivity.openLogWriterFor(activity, TestActivity.getResultPath(activity));
    try {
      // A failure to start the shell is only printed, and the run continues.
      activity.shell = new InputListener("su");
    } catch (IOException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    // Only these two packages get an ime set command; for any other non-null package the IME is
    // not switched, but the performance service can still start.
    if (TestActivity.getImeConfig(activity).getInputMethodPackage() != null) {
      if ("com.sohu.inputmethod.sogou".equals(TestActivity.getImeConfig(activity).getInputMethodPackage())) {
        TestActivity.getRootShell(activity).shell.exec("ime set com.sohu.inputmethod.sogou/.SogouIME");
      } else if ("com.baidu.input".equals(TestActivity.getImeConfig(activity).getInputMethodPackage())) {
        TestActivity.getRootShell(activity).shell.exec("ime set com.baidu.input/.ImeService");
      }
      TestActivity.sleepFor(activity, 10);
      //如果需要性能，开启性能服务
      if (TestActivity.getImeConfig(activity).isNeedPerformance()){
        TestActivity.startPerformanceServiceFor(activity, TestActivity.getImeConfig(activity).getInputMethodPackage());
      }
    }
    // The tap target is the box's on-screen centre; a box at (0, 300) sized 720 by 100 gives (360,
    // 350).
    int[] editLoc = new int[2];
    TestActivity.getTestMessageInput(activity).getLocationOnScreen(editLoc);
    TestActivity.sleepFor(activity, TestActivity.getStepDelay(activity));
    // The first tap goes to the centre of the input box; if it fails the activity finishes and the
    // test ends here.
    if (!TestActivity.getTouchInjector(activity).tapAt(editLoc[0] + TestActivity.getTestMessageInput(activity).getWidth() / 2, editLoc[1] + TestActivity.getTestMessageInput(activity).getHeight() / 2)) {
      AssistApplication.showToast("打字功能有问题，无法进行测试");
      activity.finish();
      return;
    }
    // Looper.prepare gives this worker thread a Looper, and it throws if the thread already has
    // one.
    Looper.prepare();
    KeyboardLayoutCheck checkKeyboard = new KeyboardLayoutCheck(TestActivity.getImeConfig(activity).getKeyboardChangeScript());
    // Unlike the later phases, nine-key pinyin needs no keyboard check, only that the test is
    // still running.
    if (TestActivity.isRunning()) {
      // Pinyin phases set run count 2 and English phases set 1; TestHandler taps its extra point
      // only when the count is 1.
      TestActivity.setRunCount(2);
      TestActivity.setKeyPoint(activity, TestActivity.getKeyMap(activity).getKeyPoint("space9"));
      // A missing key point returns at once, so no results are written, the index is not advanced
      // and the activity is not finished.
      if (TestActivity.getKeyPoint(activity) == null) {
        AssistApplication.showToast("九键中文空格坐标读取失败");
        return;
      }
      TestActivity.replayScriptFor(activity, "/KPITestDir/Source/9key.txt", handler);
      TestActivity.getCounts(activity)[0] = TestActivity.getStepIndex(activity);
      // The zero check keeps a phase that typed no words from dividing by zero.
      if (TestActivity.getCounts(activity)[0] != 0)
        TestActivity.getSamples(activity)[0] = TestActivity.getPressure(activity) / TestActivity.getCounts(activity)[0];
      else
        TestActivity.getSamples(activity)[0] = 0.0;
      // Pressure is reset after each phase so the next average covers only its own words, while
      // the step index keeps growing.
      TestActivity.setPressure(activity, 0.0);
      TestActivity.sleepFor(activity, 5000);
    }
    if (TestActivity.isRunning() && checkKeyboard.checkNineEnglish()) {
      TestActivity.setRunCount(1);
      TestActivity.setKeyPoint(activity, TestActivity.getKeyMap(activity).getKeyPoint("space9"));
      if (TestActivity.getKeyPoint(activity) == null) {
        AssistApplication.showToast("九键英文空格坐标读取失败");
        return;
      }
      TestActivity.replayScriptFor(activity, "/KPITestDir/Source/9key.txt", handler);
      // Because the step index is cumulative, earlier counts are subtracted; e.g. 20 words after
      // the first phase and 35 after this one give counts[1] = 15.
      TestActivity.getCounts(activity)[1] = TestActivity.getStepIndex(activity) - TestActivity.getCounts(activity)[0];
      if (TestActivity.getCounts(activity)[1] != 0)
        TestActivity.getSamples(activity)[1] = TestActivity.getPressure(activity) / TestActivity.getCounts(activity)[1];
      else
        TestActivity.getSamples(activity)[1] = 0.0;
      TestActivity.setPressure(activity, 0.0);
      TestActivity.sleepFor(activity, 5000);
    }
    if (TestActivity.isRunning() && checkKeyboard.checkTwentySixPinyin()) {
      TestActivity.setRunCount(2);
      TestActivity.setKeyPoint(activity, TestActivity.getKeyMap(activity).getKeyPoint("space26"));
      if (TestActivity.getKeyPoint(activity) == null) {
        AssistApplication.showToast("26键拼音坐标读取失败");
        return;
      }
      TestActivity.replayScriptFor(activity, "/KPITestDir/Source/26key.txt", handler);
      TestActivity.getCounts(activity)[2] = TestActivity.getStepIndex(activity) - TestActivity.getCounts(activity)[0] - TestActivity.getCounts(activity)[1];
      if (TestActivity.getCounts(activity)[2] != 0)
        TestActivity.getSamples(activity)[2] = TestActivity.getPressure(activity) / TestActivity.getCounts(activity)[2];
      else
        TestActivity.getSamples(activity)[2] = 0.0;
      TestActivity.setPressure(activity, 0.0);
      TestActivity.sleepFor(activity, 5000);
    }
    if (TestActivity.isRunning() && checkKeyboard.checkTwentySixEnglish()) {
      TestActivity.setRunCount(1);
      TestActivity.setKeyPoint(activity, TestActivity.getKeyMap(activity).getKeyPoint("space26"));
      if (TestActivity.getKeyPoint(activity) == null) {
        AssistApplication.showToast("26键拼音坐标读取失败");
        return;
      }
      TestActivity.replayScriptFor(activity, "/KPITestDir/Source/26key.txt", handler);
      TestActivity.getCounts(activity)[3] = TestActivity.getStepIndex(activity) - TestActivity.getCounts(activity)[0]
              - TestActivity.getCounts(activity)[1] - TestActivity.getCounts(activity)[2];
      if (TestActivity.getCounts(activity)[3] != 0)
        TestActivity.getSamples(activity)[3] = TestActivity.getPressure(activity) / TestActivity.getCounts(activity)[3];
      else
        TestActivity.getSamples(activity)[3] = 0.0;
      TestActivity.setPressure(activity, 0.0);
      TestActivity.sleepFor(activity, 5000);
    }

    // All four averages are written whatever phases ran, each as timestamp, label and value
    // separated by tabs; the labels name nine-key pinyin, nine-key English, 26-key pinyin and
    // 26-key English.
    TestActivity.writeTextFile(activity, TestActivity.getResultPath(activity), TestUtils.now().toString()
            + "\t" + "九键拼音平均按键时间" + "\t" + TestActivity.getSamples(activity)[0] + "\n");
    TestActivity.writeTextFile(activity, TestActivity.getResultPath(activity), TestUtils.now().toString()
            + "\t" + "九键英文平均按键时间" + "\t" + TestActivity.getSamples(activity)[1] + "\n");
    TestActivity.writeTextFile(activity, TestActivity.getResultPath(activity), TestUtils.now().toString()
            + "\t" + "二十六键拼音平均按键时间" + "\t" + TestActivity.getSamples(activity)[2] + "\n");
    TestActivity.writeTextFile(activity, TestActivity.getResultPath(activity), TestUtils.now().toString()
            + "\t" + "二十六键英文平均按键时间" + "\t" + TestActivity.getSamples(activity)[3] + "\n");

    activity.completeTest();
    // The index is advanced before the new TestLauncher starts, so it reads the next config's
    // position.
    int currentID = AssistApplication.getInstance().getCurrentTestIndex();
    AssistApplication.getInstance().setCurrentTestIndex(currentID + 1);
    TestLauncher testLauncher = new TestLauncher(activity.getBaseContext());
    testLauncher.start();
    activity.finish();
  }

}
