/*
 * Screen for shifting the device clock by a chosen offset. initViews fills three pickers for sign,
 * hours and minutes. Their listener objects write the picked values back into the hour, minute and
 * sign fields through the static setters. The shortcut areas get their own listeners, and the
 * finish button sends the stored offset to TimeTool, negated when the sign is minus.
 */
package com.evrovan.doraemonbox.tool.timetool;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evrovan.doraemonbox.commonui.PickerView;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.EnterClockSettingClickListener;
import unnamed.HourInputListener;
import unnamed.LabelInputListener;
import unnamed.MinuteInputListener;
import unnamed.RollOneDayClickListener;
import unnamed.RollOneHourClickListener;
import unnamed.TimeTool;

public class TimeToolActivity extends ToolBaseActivity implements View.OnClickListener{
    //定义滚轮
    private PickerView minutePicker,signPicker;
    //定义滚轮监听值
    private int hour, minute;
    //定义加减标志位，默认为"+"
    private String sign;
    //定义按钮
    private Button finishButton;
    //定义打开设置按钮区域
    private RelativeLayout openTimeSettingLayout, oneDayLayout, oneHourLayout;
    private PickerView hourPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_tool);
        setToolTitle("时间调整工具");
        initViews();
    }

    @Override
    protected void setHelpUrl() {

    }

    //初始化滚轮界面
    private void initViews(){
        minutePicker = (PickerView)findViewById(R.id.pv_min);
        hourPicker = (PickerView)findViewById(R.id.pv_hour);
        signPicker = (PickerView)findViewById(R.id.pv_sign);

        List<String> signData = new ArrayList<String>();
        List<String> minuteData = new ArrayList<String>();
        List<String> hourData = new ArrayList<String>();

        signData.add("+");
        signData.add("-");
        // Builds the strings "0" to "59"; the same sixty values are then copied into the second
        // list.
        for (int i = 0; i < 60; i++){
            minuteData.add("" + i);
        }
        hourData.addAll(minuteData);


        signPicker.setData(signData);
        // Each preselected value must be an entry of the list just set, and "+" and "0" are.
        signPicker.setSelected("+");
        minutePicker.setData(hourData);
        minutePicker.setSelected("0");
        hourPicker.setData(minuteData);
        hourPicker.setSelected("0");


        // Each listener holds this activity and stores the picked value through the matching
        // static setter below.
        minutePicker.setOnSelectListener(new MinuteInputListener(this));
        hourPicker.setOnSelectListener(new HourInputListener(this));
        signPicker.setOnSelectListener(new LabelInputListener(this));

        //设置打开手机时钟设置的操作按钮的区域
        openTimeSettingLayout = (RelativeLayout)findViewById(R.id.rl_open_time_setting);
        //设置快速拨快一天的操作按钮的区域
        oneDayLayout = (RelativeLayout)findViewById(R.id.rl_one_day);
        //设置快速拨快一小时的操作按钮的区域
        oneHourLayout = (RelativeLayout)findViewById(R.id.rl_one_hour);
        //设置拨快时间的操作按钮
        finishButton = (Button)findViewById(R.id.btn_finish);

        //打开手机时钟设置的操作和监听事件
        openTimeSettingLayout.setOnClickListener(new EnterClockSettingClickListener());
        //快速拨快一天的操作和监听事件
        oneDayLayout.setOnClickListener(new RollOneDayClickListener());
        //快速拨快一小时的操作和监听事件
        oneHourLayout.setOnClickListener(new RollOneHourClickListener());
        //完成按钮的操作和监听事件
        finishButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        //打开手机时钟设置
        if (view == openTimeSettingLayout){
            new TimeTool().execute(TimeTool.OPEN_SETTINGS_KEY,true);

        }
        //快速拨快一天
        else if (view == oneDayLayout) {
            // The one-day and one-hour shortcuts pass 24 and 1 in the same position where the
            // finish button passes hours.
            new TimeTool().execute("",true,24);
        }
        //快速拨快一小时
        else if (view == oneHourLayout){
            new TimeTool().execute("",true,1);
        }
        //在滚轮中拨快时间
        else if (view == finishButton){
            // Hour and minute start at 0 and sign starts null, so finishing before any pick
            // applies a zero offset. Comparing against the literal keeps a null sign from throwing
            // and counts it as plus. Only the exact string "-" negates: with sign "-", hour 2 and
            // minute 30, the call gets -2 and -30.
            if ("-".equals(sign))
                new TimeTool().execute("",true,-hour,-minute);
            else
                new TimeTool().execute("",true,hour,minute);
        }
    }

    /**
     * Static setters let the picker listeners write this activity's private fields; each returns
     * the value it stored.
     */
    public static int setMinute(TimeToolActivity activity, int minute){
        return activity.minute = minute;
    }
    public static int setHour(TimeToolActivity activity, int hour){
        return activity.hour = hour;
    }
    public static String setSign(TimeToolActivity activity, String sign){
        return activity.sign = sign;
    }


    }
