/*
 * TextWatcher on TestActivity's input box that turns each change leaving non-blank text into one
 * timing record. It parses the key-down, key-up and touch-event timestamps that TestActivity
 * stored as strings, and it updates the pressure total and step index that TestRunner averages. It
 * then blanks the stored timestamps, clears the box, and shows and logs a comma-separated line of
 * offsets. Only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.Log;

import sogou.test.kpi.TestActivity;

public class TypingWatcher implements TextWatcher {
  final TestActivity activity;
  String prevText;
  String currentText;
  String tempText;

  public TypingWatcher(TestActivity activity) {
    this.activity = activity;
    this.prevText = "";
    this.currentText = "";
    this.tempText = "";
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable s) {
    this.currentText = TestActivity.getTestMessageInput(activity).getText().toString();
    // Empty and whitespace-only text is ignored; this also covers the change fired when the buffer
    // is cleared below and when TestHandler empties the box.
    if (!this.currentText.isEmpty() && !this.currentText.trim().isEmpty()) {
      TestActivity.setDownTime(activity, System.currentTimeMillis());
      long onTextChange = TestActivity.getEventTime(activity) - TestActivity.getStartTime(activity);
      long btwnEditClick = TestActivity.getDownTime(activity) - TestActivity.getFinishTime(activity);
      // All five stored strings must hold numbers here, or parseLong throws NumberFormatException;
      // they are parsed into locals before being blanked below, so the log line still uses this
      // word's values.
      long beforeDownTime = Long.parseLong(TestActivity.getBeforeDownTime(activity));
      long afterDownTime = Long.parseLong(TestActivity.getAfterDownTime(activity));
      long beforeUpTime = Long.parseLong(TestActivity.getBeforeUpTime(activity));
      long afterUpTime = Long.parseLong(TestActivity.getAfterUpTime(activity));
      long pinyinchuan = Long.parseLong(TestActivity.getTouchEventTime(activity));
      // The word's key response time (key down reaching the IME to its candidate drawn) is summed
      // and the word counted, for TestRunner's per-phase averages.
      TestActivity.setPressure(activity, TestActivity.getPressure(activity) + TestActivity.getEventTime(activity) - beforeDownTime);
      TestActivity.setStepIndex(activity, TestActivity.getStepIndex(activity) + 1);
      // 清空本轮记录的文本和各时间点
      TestActivity.setFirstTimeText(activity, TestActivity.setBeforeDownTime(activity, TestActivity.setAfterDownTime(activity,
              TestActivity.setBeforeUpTime(activity, TestActivity.setAfterUpTime(activity, TestActivity.setTouchEventTime(activity, ""))))));
      // Offsets are in milliseconds; e.g. start 1000 and key-down start 1040 give keydownstart=40.
      String log = "word=" + TestActivity.getTestTag(activity) + ",starttime=" + TestActivity.getStartTime(activity) + ",keydownstart=" + (beforeDownTime - TestActivity.getStartTime(activity))
              + ",keydownend=" + (afterDownTime - beforeDownTime) + ",keyupstart=" + (beforeUpTime - TestActivity.getStartTime(activity))
              + ",keyupend=" + (afterUpTime - beforeUpTime) + ",onCandi=" + (TestActivity.getEventTime(activity) - afterUpTime) + ",pinyinchuan=" + (pinyinchuan - afterUpTime);
      Log.i(TestActivity.getLogTag(activity), TestActivity.getDownTime(activity) + " edit recive " + TestActivity.getTestTag(activity));
      Editable buffer = TestActivity.getTestMessageInput(activity).getEditableText();
      // Clearing the box fires this watcher again with empty text, which the check above skips.
      TextKeyListener.clear(buffer);
      TestActivity.getResultView(activity).setText(log);
      TestActivity.writeLogLineFor(activity, log);
    }
  }
}
