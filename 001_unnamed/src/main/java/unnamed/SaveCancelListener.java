/*
 * Click listener for a SaveActivity dialog whose handler takes no action, so the current config is
 * left in place.
 */
package unnamed;

import android.content.DialogInterface;

import sogou.test.kpi.SaveActivity;

public class SaveCancelListener implements DialogInterface.OnClickListener {
  final SaveActivity activity;

  public SaveCancelListener(SaveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    //取消删除


  }
}
