package com.evrovan.doraemonbox.appmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrovan.mobiletoolassist.R;

import unnamed.InstallResultChecker;

/**
 * Confirms the APK tapped in the app manager (extras "appname", "apkpath") and installs it off the
 * UI thread through InstallResultChecker.
 */
public class ApkInstallConfirmActivity extends Activity implements View.OnClickListener {

    private String apkPath;

    public static String getApkPath(ApkInstallConfirmActivity activity) {
        return activity.apkPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_confirm);
        apkPath = getIntent().getStringExtra("apkpath");
        ((TextView) findViewById(R.id.id_confirm_msg))
                .setText(getString(R.string.confirm_install_apk, getIntent().getStringExtra("appname"), apkPath));
        findViewById(R.id.id_confirm_ok).setOnClickListener(this);
        findViewById(R.id.id_confirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_confirm_ok) {
            new Thread(new InstallResultChecker(this)).start();
        }
        finish();
    }
}
