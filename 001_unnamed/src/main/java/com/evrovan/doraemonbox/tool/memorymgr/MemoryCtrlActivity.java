/*
 * Lets the user fill device memory, either by a size in MB or by a target usage percent, and then
 * free it again through the bound CoreService. The service is bound in onCreate, and the activity
 * acts only once the connection has stored it through setCoreService. The "isadded" flag and the
 * "mem_type" value are persisted, so after a restart the single button still toggles correctly
 * between filling and freeing and the chosen mode comes back. Filling posts an ongoing
 * notification with id 10001, and freeing cancels it.
 */
package com.evrovan.doraemonbox.tool.memorymgr;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.EventLogger;
import unnamed.MemoryCtrlConnection;
import unnamed.MemoryCtrlRadioListener;
import unnamed.MemoryMonitor;
import unnamed.StatReporter;

public class MemoryCtrlActivity extends ToolBaseActivity {

    /**
     * Created in the constructor, so it already exists when bindService runs and is the same
     * object later passed to unbindService.
     */
    private ServiceConnection serviceConnection = null;
    private CoreService service;
    /**
     * True while memory is filled. It mirrors the persisted "isadded" value and decides which
     * action the button takes.
     */
    private boolean added;
    private EditText valueEdit;
    private RadioGroup itemGroup;
    private RadioButton sizeButton, percentButton;
    private TextView unitText;
    private ImageView cornerImage;
    /**
     * Holds one of the two mode labels that initViews and onMemCtrl compare against, and defaults
     * to the size label.
     */
    private String memType = "大小";

    public MemoryCtrlActivity() {
        serviceConnection = new MemoryCtrlConnection(MemoryCtrlActivity.this);
    }

    /**
     * Static setter for the private service field that code outside this class can call; it
     * returns the value just stored.
     */
    public static CoreService setCoreService(MemoryCtrlActivity activity, CoreService service) {
        activity.service = service;
        return activity.service;
    }

    private void initViews() {
        valueEdit = (EditText) findViewById(R.id.et_value);
        itemGroup = (RadioGroup) findViewById(R.id.rg_items);
        sizeButton = (RadioButton) findViewById(R.id.rbtn_size);
        percentButton = (RadioButton) findViewById(R.id.rbtn_persent);
        unitText = (TextView) findViewById(R.id.tv_unit);
        cornerImage = (ImageView) findViewById(R.id.iv_corner);

        // Restores the last saved mode; because the equals calls are made on the literals, a null
        // or unknown value falls back to size mode.
        memType = AssistApplication.getString("mem_type");
        if ("大小".equals(memType)) {
            updateMode(R.id.rbtn_size);
        } else if ("比例".equals(memType)) {
            updateMode(R.id.rbtn_persent);
        } else {
            updateMode(R.id.rbtn_size);
        }

        // The listener is attached only after the first updateMode, so restoring the saved mode
        // with setChecked does not fire it.
        itemGroup.setOnCheckedChangeListener(new MemoryCtrlRadioListener(this));

    }

    /**
     * Any id other than rbtn_size selects percent mode. The selected button gets text size 21 and
     * the normal colour, the other gets 16 and gray, and the unit label and memType follow the
     * choice.
     */
    private void updateMode(int checkId) {
        sizeButton.setChecked(checkId == R.id.rbtn_size);
        sizeButton.setTextSize(checkId == R.id.rbtn_size ? 21 : 16);
        sizeButton.setTextColor(checkId == R.id.rbtn_size ? getResources().getColor(R.color.color_text_normal) : getResources().getColor(R.color.color_text_gray));
        percentButton.setChecked(checkId != R.id.rbtn_size);
        percentButton.setTextSize(checkId != R.id.rbtn_size ? 21 : 16);
        percentButton.setTextColor(checkId == R.id.rbtn_size ? getResources().getColor(R.color.color_text_gray) : getResources().getColor(R.color.color_text_normal));
        unitText.setText(checkId == R.id.rbtn_size ? "MB" : "%");
        memType = checkId == R.id.rbtn_size ? "大小" : "比例";
    }

    /**
     * Static entry point so that code outside the class can switch the mode through updateMode.
     */
    public static void applyMode(MemoryCtrlActivity activity, int checkId) {
        activity.updateMode(checkId);
    }

    // Converts a target usage percentage into the MB that still have to be filled
    private int percentToMb(int val) {
        // Used memory is total minus free, and the result is the target share of total minus what
        // is already used. For example, with total 4000 and free 1000 after the division by 1024,
        // val 80 gives 3200 minus 3000, which is 200. Val 50 gives -1000, which onMemCtrl rejects.
        // The cast truncates toward zero.
        MemoryMonitor monitor = new MemoryMonitor();
        float free = (float) monitor.getFreeMemory() / 1024;
        float total = (float) monitor.getTotalMemory() / 1024;
        EventLogger.logInfo(free + "   " + total);
        float filledMB = (val * total / 100) - (total - free);
        EventLogger.logInfo(filledMB + "");
        return (int) filledMB;
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id, 10001, as showNotification, so this removes the fill notification.
        notificationManager.cancel(10001);
    }

    /**
     * Cancels the notification before asking the service to free memory, and returns the service's
     * result text for the toast.
     */
    private String freeMemory() {
        cancelNotification();
        return service.memfree();
    }

    private String createMemory(int val) {
        // Posts the notification first, then returns the service's result text, which onMemCtrl
        // stores and shows.
        showNotification(val);
        return service.memcreate(val);
    }

    private void showNotification(int val) {
        Intent notifyIntent = new Intent(this, MemoryCtrlActivity.class);
        // Tapping the notification reopens this activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0,
                notifyIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notify_mem)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.tool_mem_creator))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setContentTitle("内存填充");

        // Marked ongoing and not auto-cancelled, so it stays until cancelNotification runs after
        // freeing.
        builder.setOngoing(true);
        builder.setContentText("已填充" + val + "MB内存");

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(10001, builder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_mgr);
        setToolTitle("内存填充工具");
        Intent intent = new Intent(MemoryCtrlActivity.this, CoreService.class);
        // The service binds asynchronously, and service stays null until the connection delivers
        // it; a tap before then is ignored.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Restores whether memory is still filled, so the button shows the free text and the input
        // stays disabled.
        added = AssistApplication.getBoolean("isadded");
        initViews();
        if (added) {
            AssistApplication.getString("filled_mem");
            valueEdit.setEnabled(false);
            ((Button) findViewById(R.id.memory_create_btn)).setText(R.string.freemem);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    public void onMemCtrl(View view) {
        // Until the service connection has delivered the service, taps do nothing.
        if (service == null) {
            return;
        }

        if (added == false) {
            String value = valueEdit.getText().toString();
            try {
                // Non-numeric or empty input throws NumberFormatException, which is handled below
                // with a toast.
                int val = Integer.valueOf(value);
                if ("比例".equals(memType)) {
                    // Checked on the raw percent before any conversion, so 100 or more is refused.
                    if (val >= 100) {
                        Toast.makeText(this, "你输入比例超过100%了哦", Toast.LENGTH_LONG).show();
                        return;
                    }
                    val = percentToMb(val);
                    // A negative result means the target percent is below the current usage.
                    if (val < 0) {
                        Toast.makeText(this, "你输入比例小于当前系统占用比例哦", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The limit is applied after the percent conversion, so both modes are capped
                // below 1000 MB.
                if (val < 1000) {
                    cornerImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_corner));
                    String filledMem = createMemory(val);
                    added = true;
                    valueEdit.setEnabled(false);
                    // Persisted so that onCreate on a later launch brings the screen back in the
                    // filled state with the same mode.
                    AssistApplication.putString("filled_mem", filledMem);
                    AssistApplication.putBoolean("isadded", added);

                    StatReporter.reportToolUsage("内存填充", "180");
                    AssistApplication.putString("mem_type", memType);
                    Toast.makeText(this, filledMem, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "超过1000了，小点吧", Toast.LENGTH_SHORT).show();
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(this, "你输入的不是数字吗", Toast.LENGTH_LONG).show();
            }

        } else {
            cornerImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_corner));
            String freeMem = freeMemory();
            Toast.makeText(this, freeMem, Toast.LENGTH_SHORT).show();
            valueEdit.setEnabled(true);
            added = false;
            // Storage is reset to the size label after freeing, so the next launch starts in size
            // mode while the current screen keeps its selection.
            AssistApplication.putString("mem_type", "大小");
            AssistApplication.putBoolean("isadded", added);

        }

        // Reached on every path that did not return early, including invalid input, where added is
        // still false and the create text is set.
        if (added == false) {
            ((Button) view).setText(R.string.CreateMem);
        } else {
            ((Button) view).setText(R.string.freemem);
        }
    }

    @Override
    protected void setHelpUrl() {
        RelativeURL = "/help/fillmemory.htm";
    }
}
