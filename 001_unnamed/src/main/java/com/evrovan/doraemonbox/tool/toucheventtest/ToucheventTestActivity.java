/*
 * Screen for touch-event testing: the show and hide buttons and the edit text share one click
 * listener, while the edit text also gets a touch listener. The class's simple name serves as the
 * log tag, which the listeners read through a static getter.
 */
package com.evrovan.doraemonbox.tool.toucheventtest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrovan.mobiletoolassist.R;

import unnamed.ToucheventLogListener;
import unnamed.TopWindowToggleListener;

public class ToucheventTestActivity extends Activity {

    //在当前类中写入的为EditText中touch log的头部，为当前类的类名
    private String tag = ToucheventTestActivity.class.getSimpleName();

    //触屏的监听事件
    private View.OnTouchListener touchListener = new ToucheventLogListener(this);
    //点击事件的监听方法
    private View.OnClickListener clickListener = new TopWindowToggleListener(this);

    //点击事件的按钮
    private Button showButton, hideButton;
    //点击事件的编辑框
    private EditText editText;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touchevent_test);

        showButton = (Button)findViewById(R.id.btn_show);
        hideButton = (Button)findViewById(R.id.btn_hide);

        showButton.setOnClickListener(clickListener);
        hideButton.setOnClickListener(clickListener);

        editText = (EditText)findViewById(R.id.txt_editText);
        // The edit text carries the shared click listener as well as the touch listener set next.
        editText.setOnClickListener(clickListener);
        editText.setOnTouchListener(touchListener);

    }

    /**
     * Static getter so the listeners holding this activity can read its private tag.
     */
    public static String getTag(ToucheventTestActivity activity){
        return activity.tag;
    }

}
