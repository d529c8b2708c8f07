/*
 * Editor for /etc/hosts. When the file exists, onCreate loads its current content on a background
 * HostsLoadTask, and savehosts hands the edited text to a HostsWriteTask on another thread. Shell
 * access goes through a RootChecker, and readHostsFile gets the text with "cat /etc/hosts" rather
 * than from its file argument. The HostHandler is bound to this activity, and onDestroy resets the
 * file's mode before clearing the handler's pending callbacks and messages.
 */
package com.evrovan.doraemonbox.tool.hostmanager;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import unnamed.HostHandler;
import unnamed.HostsLoadTask;
import unnamed.HostsWriteTask;
import unnamed.RootChecker;
import unnamed.ShellResult;

/**
 * 修改hosts界面
 */
public class hostActivity extends ToolBaseActivity {
    public String hostsContent = null;

    public File hostsFile = new File("/etc/hosts");
    public EditText hostEditText;

    public RootChecker shellExecutor = new RootChecker();

    public final Handler handler = new HostHandler(this);

    @Override
    protected void setHelpUrl() {
        RelativeURL = "/help/host.htm";
    }

    public String readHostsFile(File file) {
        // On success the output becomes the result. On failure the shell error goes to Bugly and a
        // fixed failure message is returned in place of content, so callers get a string either
        // way.
        ShellResult result = shellExecutor.shell.run("cat /etc/hosts");


        if (result.isSuccess() && result.output != null) {
            return new String(result.output);
        } else {
            CrashReport.postCatchedException(new Throwable(result.error));
            return "读取hosts文件失败";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hosts);
        hostEditText = (EditText) findViewById(R.id.editText);
        // When the file is missing no load task runs, and the user is told that saving will create
        // it.
        if (!hostsFile.exists()) {
            hostsFile = new File("/etc/hosts");
            if (!hostsFile.exists()) {
                Toast.makeText(this, "/etc/hosts文件不存在，修改后将自动创建", Toast.LENGTH_LONG).show();
            }
        } else {
            Thread thread = new Thread(new HostsLoadTask(this));

            thread.start();
        }
        setToolTitle("HOST修改工具");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every callback and message still queued on the handler is dropped, so none reaches this
        // destroyed activity.
        new RootChecker().shell.run("chmod 511 /etc/hosts");
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 保存hosts文件
     */
    public void savehosts(View view) {
        hostEditText = (EditText) findViewById(R.id.editText);
        // The text is read here and passed to the task as a plain string, so the background thread
        // never touches the EditText.
        final String hostscontent = hostEditText.getText().toString();
        Thread thread = new Thread(new HostsWriteTask(this, hostscontent));
        thread.start();
    }

}
