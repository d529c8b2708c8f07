/*
 * Two button handlers, onFastMovePull and onFastMovePush, run the same checks and then start a
 * background task for the stored package. Each one reads the package name saved under "pkgname".
 * It sends the user to AppManagerActivity when the name is missing or the app is not installed,
 * and stops when the device is not rooted. Pull also force-stops the app through the root shell
 * before its task starts; push starts its task without stopping the app.
 */
package com.evrovan.doraemonbox.tool.onekeymove;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.CopyAppToSdcardTask;
import unnamed.PullAppFromSdcardTask;
import unnamed.RootChecker;
import unnamed.TestUtils;

public class FastMoveActivity extends ToolBaseActivity {

    public RootChecker shell = new RootChecker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_move);
        setToolTitle("/data/data/<包名>一键搬家");
    }

    public void onFastMovePull(View view) {
        Context ctx = AssistApplication.getAppContext();
        if (null == ctx) {
            Log.e(AssistActivity.logTag, "ctx 是空的");
        } else {
            String pkgName = AssistApplication.getString("pkgname");
            // A null name short-circuits before isAppInstalled. An empty name does reach it, and
            // if that check fails it gets the hint below instead of the toast.
            if (pkgName == null || !TestUtils.isAppInstalled(ctx, pkgName)) {

                if (pkgName == null || pkgName.isEmpty()) {
                    AssistApplication.showHint("赶紧飞去应用管理设置被测app的包名吧~");
                } else {
                    Toast.makeText(ctx, "没有安装包名为" + pkgName + "的APP", Toast.LENGTH_SHORT).show();
                }

                Intent intent = new Intent(ctx, AppManagerActivity.class);
                // NEW_TASK is needed because ctx is the application context, not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);

            } else {
                if (!TestUtils.isRooted()) {
                    AssistApplication.showToast("您的设备没有root，该功能只支持root设备", Toast.LENGTH_LONG);
                } else {
                    // This runs on the UI thread before the task thread starts, so the stop
                    // command has already been issued when the pull begins.
                    shell.rootShell.exec("am force-stop " + pkgName);
                    // Both tasks run on a new thread and receive this activity and the package
                    // name.
                    new Thread(new PullAppFromSdcardTask(this, pkgName)).start();
                }
            }

        }
    }

    public void onFastMovePush(View view) {
        Context ctx = AssistApplication.getAppContext();
        if (null == ctx) {
            Log.e(AssistActivity.logTag, "ctx 是空的");
        } else {
            String pkgName = AssistApplication.getString("pkgname");
            if (pkgName == null || !TestUtils.isAppInstalled(ctx, pkgName)) {

                if (pkgName == null || pkgName.isEmpty()) {
                    AssistApplication.showHint("赶紧飞去应用管理设置被测app的包名吧~");
                } else {
                    Toast.makeText(ctx, "没有安装包名为" + pkgName + "的APP", Toast.LENGTH_SHORT).show();
                }

                Intent intent = new Intent(ctx, AppManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);

            } else {

                if (!TestUtils.isRooted()) {
                    AssistApplication.showToast("您的设备没有root，该功能只支持root设备", Toast.LENGTH_LONG);
                } else {
                    // The same root and install checks as the pull path guard this call, but here
                    // no force-stop comes first.
                    new Thread(new CopyAppToSdcardTask(this, pkgName)).start();
                }
            }
        }
    }

    @Override
    protected void setHelpUrl() {
        RelativeURL = "/help/getDataPermission.htm";
    }
}
