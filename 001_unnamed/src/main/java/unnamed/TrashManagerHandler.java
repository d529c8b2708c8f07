/*
 * Drives a TrashManagerActivity's progress dialog from message codes. Code 0 shows the dialog;
 * codes 1 and 2 close it and report through AssistApplication.showText that file generation
 * succeeded or failed. Codes other than 0 to 2 are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.trashcontrol.TrashManagerActivity;

public class TrashManagerHandler extends Handler {
    final TrashManagerActivity activity;

    public TrashManagerHandler(TrashManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                TrashManagerActivity.getProgressDialog(activity).show();
                break;
            case 1:
                // Dismissing only while the dialog is showing lets a result arrive even if the
                // dialog was never shown or is already closed.
                if (TrashManagerActivity.getProgressDialog(activity).isShowing()) {
                    TrashManagerActivity.getProgressDialog(activity).dismiss();
                }
                AssistApplication.showText("文件生成成功");
                break;
            case 2:
                if (TrashManagerActivity.getProgressDialog(activity).isShowing()) {
                    TrashManagerActivity.getProgressDialog(activity).dismiss();
                }
                AssistApplication.showText("文件生成失败");
                break;
        }
    }
}
