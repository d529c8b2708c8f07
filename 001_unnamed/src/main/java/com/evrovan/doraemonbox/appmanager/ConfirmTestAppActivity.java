package com.evrovan.doraemonbox.appmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

/**
 * Confirms the app tapped in the app manager (extras "appname", "pkgname") and stores it as the
 * tested app, the "pkgname" value that every tool reads.
 */
public class ConfirmTestAppActivity extends Activity implements View.OnClickListener {

    private String appName;
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_confirm);
        appName = getIntent().getStringExtra("appname");
        packageName = getIntent().getStringExtra("pkgname");
        ((TextView) findViewById(R.id.id_confirm_msg)).setText(getString(R.string.confirm_test_app, appName, packageName));
        findViewById(R.id.id_confirm_ok).setOnClickListener(this);
        findViewById(R.id.id_confirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_confirm_ok) {
            AssistApplication.setConfig("pkgname", packageName);
            AssistApplication.showToast(getString(R.string.toast_test_app_set, appName));
        }
        finish();
    }
}
