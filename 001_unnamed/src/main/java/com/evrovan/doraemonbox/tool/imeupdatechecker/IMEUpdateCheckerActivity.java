/*
 * Starts and stops TaskService. onStart_test reports usage, then adds a boolean extra set to true
 * for each of the four mode checkboxes that is checked, and starts the service. onStopTask sends
 * the same service an intent with "stop" set to true.
 */
package com.evrovan.doraemonbox.tool.imeupdatechecker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.StatReporter;

@SuppressLint("NewApi")
public class IMEUpdateCheckerActivity extends ToolBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_checker);
        setToolTitle("输入法升级验证");
    }

    public void onStart_test(View v) {
        StatReporter.reportToolUsage("输入法升级验证使用次数", "1");
        Intent starter = new Intent(this, TaskService.class);
        CheckBox checkbox = (CheckBox) findViewById(R.id.NoBSGwithMT);
        boolean noBsgChecked = checkbox.isChecked();
        // Only checked boxes add their key; an unchecked box leaves its key absent from the
        // intent.
        if (noBsgChecked) {
            starter.putExtra("NOBSG_WITH_MT", true);
        }

        checkbox = (CheckBox) findViewById(R.id.BSGwithMT);
        boolean bsgChecked = checkbox.isChecked();
        if (bsgChecked) {
            starter.putExtra("BSG_WITH_MT", true);
        }

        checkbox = (CheckBox) findViewById(R.id.NoBSGwithoutMT);
        noBsgChecked = checkbox.isChecked();
        if (noBsgChecked) {
            starter.putExtra("NOBSG_WITHOUT_MT", true);
        }

        checkbox = (CheckBox) findViewById(R.id.BSGwithoutMT);
        bsgChecked = checkbox.isChecked();
        if (bsgChecked) {
            starter.putExtra("BSG_WITHOUT_MT", true);
        }

        // The service is started even when no box is checked, in which case the intent carries no
        // extras.
        startService(starter);
    }

    public void onStopTask(View v) {
        Intent intent = new Intent(this, TaskService.class);
        // The stop request arrives as another start command rather than through stopService.
        intent.putExtra("stop", true);
        startService(intent);
    }

    @Override
    protected void setHelpUrl() {
        this.RelativeURL = "/help/imeupdatecheck.htm";
    }

}
