/*
 * Drives uiautomator cases from an activity. onCreate extends the command prefix with the jar
 * under TaskService.workDir and "-c", shows the layout and schedules UpdateCheckTimerTask after
 * 500 ms. tapEditTextLocation taps just inside the edit box through a shell "input tap", logs the
 * shell output, and schedules UpdateCheckerLaunchTask 2 s later. runUiAutomator appends a case
 * name to the prefix and runs it. Both tasks share one Timer, which onDestroy cancels.
 */
package com.evrovan.doraemonbox.tool.imeupdatechecker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.evrovan.mobiletoolassist.R;

import java.io.File;
import java.util.Timer;

import unnamed.RootChecker;
import unnamed.ShellResult;
import unnamed.UpdateCheckTimerTask;
import unnamed.UpdateCheckerLaunchTask;

@SuppressLint("NewApi")
public class EditTextActivity extends Activity {
    private final String tag = EditTextActivity.class.getSimpleName();
    /**
     * After onCreate this reads "uiautomator runtest <workDir>/update_checker.jar -c ", with the
     * case name appended at the end.
     */
    private String runCommandPrefix = "uiautomator runtest ";
    private final String fastChecker = "com.evrovan.updatechecker.FastUpdateChecker";
    private final String fastDownMtChecker = "com.evrovan.updatechecker.FastUpdateDownMTChecker";
    private final String normalChecker = "com.evrovan.updatechecker.NormalUpdateChecker";
    private final String updateNowChecker = "com.evrovan.updatechecker.UpdateNowChecker";
    private final String updateNowCheckerFor53 = "com.evrovan.updatechecker.UpdateNowCheckerFor53";
    private final Timer timer = new Timer();

    private void tapEditTextLocation() {
        EditText editText = (EditText) findViewById(R.id.ime_update_check_et);
        int[] xy = new int[2];
        editText.getLocationOnScreen(xy);
        // Offsets the tap 10 px into the box from its top-left corner; a box at (0, 200) yields
        // "input tap 10 210".
        int x = xy[0] + 10;
        int y = xy[1] + 10;
        // input tap x y
        String tapCommand = "input tap " + x + " " + y;
        RootChecker shellRunner = new RootChecker();
        ShellResult result = shellRunner.runner.run(tapCommand);
        if (result.output != null) {
            Log.e(EditTextActivity.class.getSimpleName(), result.output);
        }
        if (result.error != null) {
            Log.e(EditTextActivity.class.getSimpleName(), result.error);
        }
        timer.schedule(new UpdateCheckerLaunchTask(this), 2000);
    }

    public static void tapEditText(EditTextActivity instance) {
        instance.tapEditTextLocation();
    }

    public static String getTag(EditTextActivity instance) {
        return instance.tag;
    }

    public void runUiAutomator(String caseName) {
        RootChecker shellRunner = new RootChecker();
        ShellResult result = shellRunner.runner.run(runCommandPrefix + caseName);
        // A null or empty error string counts as success.
        if (result.error != null && !result.error.isEmpty()) {
            Log.e(tag, result.error);
        } else {
            Log.i(tag, "run uiautomator success");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.runCommandPrefix = runCommandPrefix + TaskService.workDir + File.separator +
                "update_checker.jar -c ";
        setContentView(R.layout.activity_edittext);
        timer.schedule(new UpdateCheckTimerTask(this), 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel discards tasks that have not yet run; any later schedule on this Timer throws
        // IllegalStateException.
        timer.cancel();
    }

}
