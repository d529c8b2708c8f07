/*
 * Click listener for a SaveActivity dialog: a click deletes the activity's current config by _id,
 * then finishes the activity with result code 1 and an empty Intent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import sogou.test.kpi.SaveActivity;

public class SaveConfirmListener implements DialogInterface.OnClickListener {
  final SaveActivity activity;

  public SaveConfirmListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    //删除config
    new InputMethodDao(activity.getContentResolver()).delete(SaveActivity.getCurrentConfig(activity));
    Intent data = new Intent();
    activity.setResult(1, data);
    activity.finish();
  }
}
