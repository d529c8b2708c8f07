/*
 * Screen for sending simulated system broadcasts on a schedule. onCreate reads the running flag
 * from the private app preferences to label the toggle button and lock the frequency field, then
 * hands the button and the action adapter to a background load task. onSendbroadcast takes the
 * clicked button as its view and does not send broadcasts itself. It posts start (code 6, with the
 * action list and frequency) or stop (code 7) to the application-wide message handler.
 */
package com.evrovan.doraemonbox.tool.simulatebroadcast;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;

import unnamed.ActionListLoadTask;
import unnamed.ShareHelper;
import unnamed.StatReporter;

public class SimulateBroadcastActivity extends ToolBaseActivity {
    private ListView listView = null;
    /**
     * Holds this same instance, set in onCreate; it is null before that.
     */
    private Activity activity = null;
    private ShareHelper adapter = null;

    /**
     * Static accessor for the stored reference, so it returns null if onCreate has not yet run on
     * that instance.
     */
    public static Activity getActivity(SimulateBroadcastActivity instance) {
        return instance.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_simulate);

        activity = this;
        listView = (ListView)findViewById(R.id.action_listview);

        // 动作数据
        adapter = new ShareHelper();
        listView.setAdapter(adapter);

        // 共享数据
        SharedPreferences pref = getSharedPreferences(getString(R.string.cfg_appdata), Activity.MODE_PRIVATE);
        // The flag is only read here and defaults to false when it was never stored.
        boolean isRunning = pref.getBoolean(getString(R.string.issending), false);

        Button scheduleSendBtn = (Button)findViewById(R.id.scheduleSendBtn);

        EditText freqEdit = (EditText)findViewById(R.id.actionFreqEdit);

        // While sending is active the frequency cannot be edited, which matches what
        // onSendbroadcast does on start and stop.
        freqEdit.setEnabled(!isRunning);

        setToolTitle("系统广播模拟工具");

        if(isRunning) {
            scheduleSendBtn.setText(R.string.actionswitchoff);
        } else {
            scheduleSendBtn.setText(R.string.actionswitchon);
        }
        // The button starts disabled; the load task below receives both this button and the
        // adapter it fills.
        scheduleSendBtn.setEnabled(false);
        TextView lastSendedView = (TextView)findViewById(R.id.last_sended_time);
        SharedPreferences sharedpref = getSharedPreferences(getString(R.string.cfg_appdata), Activity.MODE_PRIVATE);
        // Falls back to the text "never" when no send time is stored, and the result is formatted
        // into the label.
        String lastSended = sharedpref.getString(getString(R.string.last_sended_time), "never");
        lastSendedView.setText(String.format(getString(R.string.last_sended_time), lastSended));
        new ActionListLoadTask(this, scheduleSendBtn, adapter).execute();
    }

    public void onSendbroadcast(View v) {
        StatReporter.reportToolUsage("发送模拟广播次数统计","1");

        SharedPreferences pref = getSharedPreferences(getString(R.string.cfg_appdata), Activity.MODE_PRIVATE);
        // Start or stop is chosen from the stored flag, not from the button's current text.
        boolean sending = pref.getBoolean(getString(R.string.issending), false);

        // Assumes the view passed in is the toggle button, because its text is changed below.
        Button sendBtn = (Button)v;
        int freq = 0;

        EditText editFreq = (EditText)findViewById(R.id.actionFreqEdit);

        if(sending) {
            Message message = AssistApplication.messageHandler.obtainMessage();
            // 停止定时发送
            message.what = 7;
            AssistApplication.messageHandler.sendMessage(message);

            sendBtn.setText(R.string.actionswitchon);

            editFreq.setEnabled(true);
        } else {
            // Input "5" gives freq 5; "0", "-3", "" or "abc" show the same toast and return
            // without sending, locking the field or changing the button.
            String freqStr =  editFreq.getEditableText().toString();
            try {
                freq = Integer.parseInt(freqStr);
                if(freq <= 0){
                    Toast.makeText(this, getString(R.string.freq_not_a_num),Toast.LENGTH_LONG).show();
                    return;
                }
            } catch(NumberFormatException e) {
                Toast.makeText(this, getString(R.string.freq_not_a_num),Toast.LENGTH_LONG).show();
                return;
            }

            // The action list from the adapter travels with the start message under the key
            // "actions", with the frequency under "freq".
            ArrayList<String> actionList = adapter.getActions();

            // 发送消息
            editFreq.setEnabled(false);

            Message message = AssistApplication.messageHandler.obtainMessage();
            // 开始定时发送
            message.what = 6;
            Bundle data = new Bundle();
            data.putStringArrayList("actions", actionList);
            data.putInt("freq", freq);
            message.setData(data);
            AssistApplication.messageHandler.sendMessage(message);

            sendBtn.setText(R.string.actionswitchoff);
        }
    }

    @Override
    protected void setHelpUrl() {
        RelativeURL = "/help/broadcast.htm";
    }
}
