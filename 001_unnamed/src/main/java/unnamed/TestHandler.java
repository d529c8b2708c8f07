/*
 * Handler for TestActivity messages on the given looper: what 0 clears the input box and, in a
 * run-count-1 phase whose keyboard change script starts with "wi", waits the step delay and taps
 * (110, 760); what 1 does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import sogou.test.kpi.TestActivity;

public class TestHandler extends Handler {
  final TestActivity activity;

  public TestHandler(TestActivity activity, Looper looper) {
    super(looper);

    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 0) {
      TestActivity.getTestMessageInput(activity).setText("");
      if (TestActivity.getRunCount() == 1) {
        if (TestActivity.getImeConfig(activity).getKeyboardChangeScript().startsWith("wi")) {
          TestActivity.sleepFor(activity, TestActivity.getStepDelay(activity));
          TestActivity.getTouchInjector(activity).tapAt(110, 760);
        }
      }
    }
    else if (msg.what == 1) {
    }
  }
}
