/*
 * Screen for fetching the ANR trace file. onCreate inflates the layout and wires the fetch button
 * to an AnrFetchClickListener given this activity. It then creates an AnrMessageHandler bound to
 * the activity and starts an AnrTraceReaderThread that receives both the activity and that
 * handler. Text shown on screen arrives through showContent. The static getFetching and
 * setFetching give outside code access to the private fetching flag. The email label is reloaded
 * from AssistApplication on every resume, so a change made in ContactActivity shows up on return.
 */
package com.evrovan.doraemonbox.tool.anrtool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.contact.ContactActivity;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.io.File;

import unnamed.AnrFetchClickListener;
import unnamed.AnrMessageHandler;
import unnamed.AnrTraceReaderThread;
import unnamed.StorageUtil;

/**
 * Anr文件获取工具的入口类
 *
 */
public class AnrFetchActivity extends ToolBaseActivity {
    private TextView contentView;
    private TextView emailView;
    private Button fetchButton;
    private boolean fetching;

    private AnrMessageHandler anrFetcher;

    /**
     * Computed once, when the class is first loaded, by appending "anr_file.txt" to StorageUtil's
     * storage path.
     */
    public static final String anrFilePath = StorageUtil.getStoragePath()
            + File.separator + "anr_file.txt";

    private void initViews() {
        // 获取控件
        contentView = (TextView) findViewById(R.id.anr_content);
        emailView = (TextView) findViewById(R.id.tv_email);
        fetchButton = (Button) findViewById(R.id.get_anr);
        fetchButton.setOnClickListener(new AnrFetchClickListener(this));
    }

    public static boolean getFetching(AnrFetchActivity activity) {
        return activity.fetching;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public static boolean setFetching(AnrFetchActivity activity, boolean fetching) {
        activity.fetching = fetching;

        return fetching;
    }

    /**
     * 显示文件内容
     */
    public void showContent(String info) {
        // A null info leaves the previous text in place rather than clearing it.
        if (info != null) {
            contentView.setText(info);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anr_tool);
        this.setToolTitle("ANR文件获取");

        // initViews runs before the handler and reader thread are created, so contentView and the
        // button already exist when the thread that receives this activity starts.
        initViews();

        // 初始化单元
        anrFetcher = new AnrMessageHandler(this, this);

        // 独立的线程，用于获取Anr文件
        new AnrTraceReaderThread(this, anrFetcher).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新获取邮箱
        String email = AssistApplication.getEmail();
        // A null or empty email keeps whatever the label already shows.
        if (email != null && !email.isEmpty()) {
            emailView.setText(email);
        }
    }

    public void onSetEmail(View view) {
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setHelpUrl() {
        RelativeURL = "/help/anrfile.htm";
    }
}
