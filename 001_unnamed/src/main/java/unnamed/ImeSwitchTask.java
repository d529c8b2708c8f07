/*
 * Repeats an input-method timing round a given number of times, driving the activity through its
 * static helpers. Each round reads the current default input method and uses it to pick a tap
 * sequence, a result column and the input method to switch to afterwards. It then runs seven tap
 * stages, each followed by performSamples, hides the keyboard, switches the input method with an
 * "ime set" shell command and shows the keyboard again. After all rounds it reports the result
 * once. The wake lock it was given is released both at the normal end and on the early return.
 */
package unnamed;

import android.os.PowerManager;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.keyboardshowhide.KeyboardStartEndTestActivity;

public class ImeSwitchTask implements Runnable {

    final KeyboardStartEndTestActivity activity;
    final int repeatCount;
    final PowerManager.WakeLock wakeLock;

    public ImeSwitchTask(KeyboardStartEndTestActivity activity, int repeatCount, PowerManager.WakeLock wakeLock){
        this.activity = activity;
        this.repeatCount = repeatCount;
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {

        String curIme;
        String restoreIme;
        // The post-decrement test runs the body exactly repeatCount times; zero or a negative
        // count skips straight to reporting.
        int count = repeatCount; // 执行次数
        while (count-- > 0) {
            // 处理输入法设置
            curIme = KeyboardStartEndTestActivity.getDefaultInputMethod(activity);
            // A default whose name contains "sogou" gets OwnImeTapSequence with column 0, and the
            // round ends by switching to the baidu entry, so the next round reads whatever that
            // switch left as default.
            if (curIme.contains("sogou")) {
                KeyboardStartEndTestActivity.setKeyboardHelper(activity,
                        new OwnImeTapSequence(KeyboardStartEndTestActivity.getKeyEvent(activity)));
                KeyboardStartEndTestActivity.setColumnIndex(activity, 0);
                restoreIme = KeyboardStartEndTestActivity.getBaiduIme(activity);
            } else if (curIme.contains("baidu")) {
                KeyboardStartEndTestActivity.setKeyboardHelper(activity,
                        new BaiduTapSequence(KeyboardStartEndTestActivity.getKeyEvent(activity)));
                KeyboardStartEndTestActivity.setColumnIndex(activity, 1);
                restoreIme = KeyboardStartEndTestActivity.getSogouIme(activity);
            } else {
                KeyboardStartEndTestActivity.getRootChecker(activity).shell.exec("ime set " + KeyboardStartEndTestActivity.getSogouIme(activity));
                restoreIme = KeyboardStartEndTestActivity.getBaiduIme(activity);
                KeyboardStartEndTestActivity.setColumnIndex(activity, 0);
            }
            // Each round starts writing samples at row 0 of the chosen column.
            KeyboardStartEndTestActivity.setRowIndex(activity, 0);
            // Without a helper there is nothing to tap, so the task shows a message, releases the
            // wake lock and returns without reporting any result.
            if (KeyboardStartEndTestActivity.getKeyboardHelper(activity) != null) {
                KeyboardStartEndTestActivity.getKeyboardHelper(activity).runStage1();
                KeyboardStartEndTestActivity.performSamples(activity);
                KeyboardStartEndTestActivity.getKeyboardHelper(activity).runStage2();
                KeyboardStartEndTestActivity.performSamples(activity);
                KeyboardStartEndTestActivity.getKeyboardHelper(activity).runStage3();
                KeyboardStartEndTestActivity.performSamples(activity);
                KeyboardStartEndTestActivity.getKeyboardHelper(activity).runStage4();
                KeyboardStartEndTestActivity.performSamples(activity);
                KeyboardStartEndTestActivity.getKeyboardHelper(activity).runStage5();
                KeyboardStartEndTestActivity.performSamples(activity);
                KeyboardStartEndTestActivity.getKeyboardHelper(activity).runStage6();
                KeyboardStartEndTestActivity.performSamples(activity);
                KeyboardStartEndTestActivity.getKeyboardHelper(activity).runStage7();
                KeyboardStartEndTestActivity.performSamples(activity);

                activity.hideKeyboard();

                // 恢复输入法设置
                KeyboardStartEndTestActivity.getRootChecker(activity).shell.exec("ime set " + restoreIme);

                // One-second pauses around showing the keyboard give the newly set input method
                // time before the next round reads the default again.
                TestUtils.sleep(1000);

                activity.showKeyboard();
                TestUtils.sleep(1000);
            } else {
                AssistApplication
                        .showMessage(
                                "没有找到有效输入法");
                wakeLock.release();
                return;
            }
        }
        // Reached only when every round had a helper; the result is reported once, after the last
        // round.
        KeyboardStartEndTestActivity.reportResult(activity);

        wakeLock.release();
    }
}
