/*
 * Screen for the crash and ANR monitoring tool. onCreate asks UrlLauncher to fetch the tool-URL
 * address into a CrashToolURL, with this activity as both the success and error listener.
 * onResponse stores the result. Each of the two download buttons then sends its URL under the key
 * "durl" to AssistApplication.handler. Until a response arrives, or after an error, toolURL stays
 * null and both buttons only show a toast.
 */
package com.evrovan.doraemonbox.tool.crashobserver;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.UrlLauncher;

public class CrashANRToolActivity extends ToolBaseActivity implements Response.ErrorListener,
        Response.Listener<CrashToolURL> {

    private String getToolUrl = "http://toolbox.example/help/getToolurl.php";

    CrashToolURL toolURL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crash_anr_tool);
        this.setToolTitle("Crash ANR监控工具");

        // 获取Url
        UrlLauncher.request(getToolUrl, CrashToolURL.class, this, this);

    }

    public void onDownloadObserver(View view) {
        // Covers both the case where no response has arrived yet and the case where the response
        // lacks this URL.
        if (toolURL == null || toolURL.toolDurl == null) {
            AssistApplication.showToast("获取工具下载地址失败");
            return;
        }

        // The message carries the download URL in its data bundle under the key "durl".
        Message msg = AssistApplication.handler
                .obtainMessage(12);
        Bundle bundle = new Bundle();
        bundle.putString("durl", toolURL.toolDurl);
        msg.setData(bundle);
        AssistApplication.handler.sendMessage(msg);
    }

    public void onDownloadXposed(View view) {
        if (toolURL == null || toolURL.xposedDurl == null) {
            AssistApplication.showToast("获取xposed下载地址失败");
            return;
        }

        Message msg = AssistApplication.handler
                .obtainMessage(12);
        Bundle bundle = new Bundle();
        bundle.putString("durl", toolURL.xposedDurl);
        msg.setData(bundle);
        AssistApplication.handler.sendMessage(msg);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // String.valueOf turns a null error message into the text "null" before logging.
        Log.e(CrashANRToolActivity.class.getSimpleName(), String.valueOf(volleyError.getMessage()));
    }

    @Override
    public void onResponse(CrashToolURL response) {
        // Replaces any earlier result. The download buttons read this field when clicked.
        toolURL = response;
    }

    @Override
    protected void setHelpUrl() {
        RelativeURL = "/help/crash_anr_observer.html";
    }
}
