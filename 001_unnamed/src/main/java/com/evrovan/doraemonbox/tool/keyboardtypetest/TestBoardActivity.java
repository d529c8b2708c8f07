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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboardtype_test);
        setToolTitle("输入法键盘类型测试");
        // The 200 ms delay lets the layout attach before the keyboard is requested; each onCreate
        // schedules one task on a new Timer.
        new Timer().schedule(new ShowSoftInputTask(this), 200);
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
