/*
 * Screen for checking channel packages. The user enters an app name, its latest version and its
 * package name, and picks channels from ChannelTestRunner.marketNames in a multi-choice dialog.
 * onVersionCheckClick validates the three inputs, collects the checked channel names and starts a
 * ChannelTestRunner with them. The inputs and the checkbox array are kept in static fields, so
 * they outlive one instance of this activity and refill the form on the next visit within the same
 * process. The dialog is built over that same checkedItems array, which onVersionCheckClick then
 * reads.
 */
package com.evrovan.doraemonbox.tool.channelapkcheck;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ChannelCancelListener;
import unnamed.ChannelChoiceListener;
import unnamed.ChannelTestRunner;

public class ChannelCheckActivity extends ToolBaseActivity {

    private AlertDialog dialog;
    private String[] channelNames;

    /**
     * Static and created only once, so channel choices persist across visits. Index i refers to
     * channelNames[i].
     */
    private static boolean[] checkedItems = null;
    private static String lastAppName = null;
    private static String lastLatestVersion = null;
    private static String lastPackageName = null;

    /**
     * Returns the live array itself, not a copy, so a caller's writes change the selection.
     */
    public static boolean[] getCheckedItems() {
        return checkedItems;
    }

    private void setupViews() {
        Collection<String> channelCollection = ChannelTestRunner.marketNames
                .values();
        // channelNames follows the iteration order of the values collection, and checkedItems is
        // indexed in that same order.
        channelNames = new String[channelCollection.size()];
        channelCollection.toArray(channelNames);

        if (checkedItems == null) {
            checkedItems = new boolean[channelNames.length];
            // Every channel starts checked, so with 3 channels the array is {true, true, true}.
            for (int i = 0; i < checkedItems.length; i++) {
                // 第一次全部初始化为true
                checkedItems[i] = true;
            }
        }

        EditText inputEdit;

        // Only non-empty saved values overwrite the layout's own text.
        if (lastAppName != null && !lastAppName.isEmpty()) {
            inputEdit = (EditText) findViewById(R.id.appname_edit);
            inputEdit.setText(lastAppName);
        }

        if (lastLatestVersion != null && !lastLatestVersion.isEmpty()) {
            inputEdit = (EditText) findViewById(R.id.input_latest_version_edit);
            inputEdit.setText(lastLatestVersion);
        }

        if (lastPackageName != null && !lastPackageName.isEmpty()) {
            inputEdit = (EditText) findViewById(R.id.app_pkgname_edit);
            inputEdit.setText(lastPackageName);
        }

        // Must run last because the dialog needs channelNames and checkedItems to be filled.
        buildDialog();
    }

    private void buildDialog() {

        dialog = new AlertDialog.Builder(this)
                .setTitle("选择监控文件类型").setMultiChoiceItems(channelNames,
                        checkedItems, new ChannelChoiceListener(this))
                .setPositiveButton("确定", new ChannelCancelListener(this)).create();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_check);
        this.setToolTitle("渠道包验证工具");

        setupViews();
    }

    public void onFilterBtnClick(View view) {
        dialog.show();
    }

    public void onVersionCheckClick(View view) {
        // 获取应用名称等信息
        EditText inputEdit = (EditText) findViewById(R.id.appname_edit);
        // Each value is saved before it is checked. A later empty field aborts the run, but the
        // earlier fields are still remembered.
        lastAppName = inputEdit.getText().toString().trim();
        if (lastAppName.isEmpty()) {
            ShowToastShort("应用名称为空哦");
            return;
        }

        inputEdit = (EditText) findViewById(R.id.input_latest_version_edit);
        lastLatestVersion = inputEdit.getText().toString().trim();
        if (lastLatestVersion.isEmpty()) {
            ShowToastShort("应用最新版本号为空哦");
            return;
        }

        inputEdit = (EditText) findViewById(R.id.app_pkgname_edit);
        lastPackageName = inputEdit.getText().toString().trim();
        if (lastPackageName.isEmpty()) {
            ShowToastShort("应用包名为空哦");
            return;
        }

        ArrayList<String> checkedChannels = new ArrayList<String>();
        // For channels {A, B, C} with flags {true, false, true}, this collects [A, C].
        for (int counter = 0; counter < checkedItems.length; counter++) {
            if (checkedItems[counter]) {
                checkedChannels.add(channelNames[counter]);
            }
        }

        if (checkedChannels.isEmpty()) {
            Toast.makeText(this, "没有选择渠道哦", Toast.LENGTH_LONG).show();
            return;
        }

        // Started with only the checked channel names and the three trimmed inputs.
        new ChannelTestRunner(checkedChannels, lastAppName, lastLatestVersion, lastPackageName).start();
    }

    @Override
    protected void setHelpUrl() {
        RelativeURL = "";
    }
}
