package com.evrovan.doraemonbox.tool.keyboardtypetest;

import android.os.Bundle;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.Timer;

import unnamed.ShowSoftInputTask;

/**
 * Screen for testing the input method's keyboard types; it brings up the soft keyboard shortly
 * after it is created.
 */
public class TestBoardActivity extends ToolBaseActivity {
    private final Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboardtype_test);
        setToolTitle("输入法键盘类型测试");
        // The 200 ms delay lets the layout attach before the keyboard is requested; the screen's
        // Timer is cancelled in onDestroy.
        timer.schedule(new ShowSoftInputTask(this), 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void setHelpUrl() {
        RelativeURL = "/help/keyboard.htm";
    }
}
