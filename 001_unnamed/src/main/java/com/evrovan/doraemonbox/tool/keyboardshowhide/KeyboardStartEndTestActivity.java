/*
 * Times how long the soft keyboard takes to close for the Sogou and Baidu input methods, and
 * writes each time with free memory to a spreadsheet. A tap reads the repeat count, turns Wi-Fi
 * off, takes a dim wake lock and starts ImeSwitchTask on a new thread. runSamples and showResult
 * are private, and only the static performSamples and reportResult call them. Each sample stamps
 * lastKeyboardClose and hides the keyboard. ResizeLayout's next size change then calls onEvent,
 * which turns the stamp into an elapsed time.
 */
package com.evrovan.doraemonbox.tool.keyboardshowhide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import java.io.File;
import java.util.List;

import unnamed.ExcelWriter;
import unnamed.ImeSwitchTask;
import unnamed.InputTapper;
import unnamed.KeyboardSampler;
import unnamed.MailSender;
import unnamed.MainHandler;
import unnamed.MemoryMonitor;
import unnamed.RootChecker;
import unnamed.StatReporter;
import unnamed.StorageUtil;
import unnamed.TestUtils;
import unnamed.TimedEventListener;

/**
 * @ClassName KeyboardStartEndTestActivity
 * @Description 键盘收起测试相关界面，由工具界面按钮进入
 */
@SuppressLint("HandlerLeak")
public class KeyboardStartEndTestActivity extends Activity implements View.OnClickListener, TimedEventListener {
    private static final String TAG = KeyboardStartEndTestActivity.class.getName();
    /**
     * Passed to keyevent.startCheck in onCreate. onDestroy drops its pending messages and sets the
     * field to null.
     */
    public Handler handler = new MainHandler(this);
    private String baiduIme = "com.baidu.input/.ImeService";
    private String sogouIme = "com.sohu.inputmethod.sogou/.SogouIME";
    private MemoryMonitor memoryMonitor;
    private RootChecker rootChecker = new RootChecker();
    private InputTapper keyevent = new InputTapper();
    private ExcelWriter excelWriter = null;
    private KeyboardSampler keyboardHelper;

    private final int requestCode = 102;
    /**
     * Start time of the pending hide in milliseconds, where 0 means none is pending. runSamples
     * sets it and onEvent reads and clears it, and volatile makes each write visible across
     * threads.
     */
    public static volatile long lastKeyboardClose = 0;
    private EditText etShowTime;
    private Button btnClose;
    private int iColumnIndex;
    private int rowIndex;
    /**
     * Starts at 1 on each run and grows by one per accepted sample, so iSampleCnt - 1 is the
     * number of accepted samples.
     */
    private volatile int iSampleCnt;
    private volatile long timeSum;
    /**
     * Headers come in pairs, a time column followed by a free-memory column, one pair for each
     * input mode.
     */
    private String[] columnStr = {"拼音9键", "剩余内存(MB)", "拼音26键", "剩余内存(MB)", "拼音笔画", "剩余内存(MB)",
            "英文9键", "剩余内存(MB)", "英文26键", "剩余内存(MB)", "五笔", "剩余内存(MB)", "手写", "剩余内存(MB)"};
    public boolean testRunning = false;
    private int count = 0;
    private String resultFile;
    /**
     * Repeat count for a run, replaced on each tap by the number typed into etShowTime.
     */
    private int times = 5;

    // Accessors used by the worker and handler classes
    public static int setColumnIndex(KeyboardStartEndTestActivity activity, int columnIndex) {
        activity.iColumnIndex = columnIndex;
        return columnIndex;
    }

    public static Button getCloseButton(KeyboardStartEndTestActivity activity) {
        return activity.btnClose;
    }

    public static KeyboardSampler setKeyboardHelper(KeyboardStartEndTestActivity activity, KeyboardSampler helper) {
        activity.keyboardHelper = helper;
        return helper;
    }

    public static int setRowIndex(KeyboardStartEndTestActivity activity, int rowIndex) {
        activity.rowIndex = rowIndex;
        return rowIndex;
    }

    public static InputTapper getKeyEvent(KeyboardStartEndTestActivity activity) {
        return activity.keyevent;
    }

    public static String getBaiduIme(KeyboardStartEndTestActivity activity) {
        return activity.baiduIme;
    }

    public static String getSogouIme(KeyboardStartEndTestActivity activity) {
        return activity.sogouIme;
    }

    public static RootChecker getRootChecker(KeyboardStartEndTestActivity activity) {
        return activity.rootChecker;
    }

    public static KeyboardSampler getKeyboardHelper(KeyboardStartEndTestActivity activity) {
        return activity.keyboardHelper;
    }

    public static void performSamples(KeyboardStartEndTestActivity activity) {
        activity.runSamples();
    }

    public static void reportResult(KeyboardStartEndTestActivity activity) {
        activity.showResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_collapsetest);

        resultFile = "KeyboardTestResult_" + TestUtils.getTimeString() + ".xls";
        excelWriter = new ExcelWriter(StorageUtil.getResultPath(), resultFile,
                "键盘收起测试-sogou", columnStr);
        // From here on, resultFile holds the full path, which is used when the result is
        // mailed and in the toasts.
        resultFile = StorageUtil.getResultPath() + File.separator + resultFile;
        // A failed create only shows a toast. Setup continues and the second sheet is still added.
        if (excelWriter.create()) {
        } else {
            Toast.makeText(this, "结果文件创建失败", Toast.LENGTH_LONG).show();
        }
        excelWriter.addSheet("键盘收起测试-baidu", columnStr);
        initViews();
        memoryMonitor = new MemoryMonitor();
        keyevent.startCheck(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void initViews() {
        etShowTime = (EditText) findViewById(R.id.et_test);
        btnClose = (Button) findViewById(R.id.keyboard_collapse_test_btn);
        // Starts disabled. getCloseButton hands it to other classes.
        btnClose.setEnabled(false);
        findViewById(R.id.keyboard_collapse_test_btn).setOnClickListener(this);
        ResizeLayout layout = (ResizeLayout) findViewById(R.id.rl_test);
        layout.setOnEndTimeListener(this);
    }

    @Override
    public void onEvent(long timeStamp, int nMode) {
        // A stamp of 0 means no hide is pending, so size changes the test did not cause are
        // ignored.
        if (lastKeyboardClose > 0) {
            int nTime = (int) (timeStamp - lastKeyboardClose);
            // Cleared at once so that only the first size change after a hide is timed. For
            // example, a hide stamped at 5000 and a change at 5320 record 320 ms, and later
            // changes in that cycle are skipped.
            lastKeyboardClose = 0;
            // Only 1 to 9999 ms is kept. Any other value is neither written nor added to timeSum,
            // and iSampleCnt stays unchanged.
            if (nTime > 0 && nTime < 10000) {
                String strInputMethod = getDefaultInputMethod(this);
                // Time and free memory are written with the second argument one apart, matching
                // the paired headers. Memory is divided by 1024 for the MB column, and iSampleCnt
                // advances only after both writes.
                excelWriter.write(iColumnIndex, rowIndex, iSampleCnt, nTime);
                excelWriter.write(iColumnIndex, rowIndex + 1, iSampleCnt++,
                        memoryMonitor.getAvailMemory() / 1024);
                timeSum += nTime;
                // The EditText that supplies the repeat count now shows "<ime package>:<ms>",
                // which onClick cannot parse as a number.
                etShowTime.setText(strInputMethod + ":" + nTime);
            }
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view to take the window token from.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                0);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED toggles the keyboard back open after hideKeyboard closed it.
        imm.toggleSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                0, InputMethodManager.SHOW_FORCED);
    }

    public static String getDefaultInputMethod(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // Keeps the package part of the component id, e.g. "com.baidu.input/.ImeService" becomes
        // "com.baidu.input".
        return id.split("/")[0];
    }

    @Override
    public void onClick(View v) {
        // A value that is not a whole number ends the tap without starting a test or reporting
        // usage.
        try {
            times = Integer.parseInt(etShowTime.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        StatReporter.reportToolUsage("输入法键盘收起评测启动次数", String.valueOf(1));
        startTest();
    }

    private void setWifiEnabled(boolean enabled) {
        WifiManager wifiManager=(WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
    }

    private void startTest()
    {
        setWifiEnabled(false);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Held for the whole test. It is handed to ImeSwitchTask and not released in this class.
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
        mWakeLock.acquire();

        // Gives 0, 1 or 2, which goes to the task along with the wake lock.
        int mInputMethodAppsCount = countTargetIme();
        Thread tWorkingThread = new Thread(new ImeSwitchTask(this, mInputMethodAppsCount, mWakeLock));
        tWorkingThread.start();
    }

    private void runSamples() {
        iSampleCnt = 1;
        timeSum = 0;
        // Each cycle waits a second, stamps and hides, waits a second, then shows. With times = 5
        // that is about ten seconds plus the final wait.
        for (int i = 0; i < times; i++) {
            TestUtils.sleep(1000);
            // Mode 2 makes ResizeLayout call onEvent on every size change. It is set before the
            // stamp so the change caused by this hide is reported.
            ResizeLayout.layoutMode = 2;
            // Stamped before the hide request, so the measured time includes the call itself.
            lastKeyboardClose = System.currentTimeMillis();
            hideKeyboard();
            TestUtils.sleep(1000);
            showKeyboard();
        }

        TestUtils.sleep(1000);
        // Writes the average as timeSum / accepted samples. If no sample was accepted, the
        // divisor is 0 and the double result is NaN.
        excelWriter.write(iColumnIndex, rowIndex, iSampleCnt, timeSum * 1.0
                / (iSampleCnt - 1));
        // The average is written after the last sample: 3 accepted samples totalling 900 ms leave
        // iSampleCnt at 4 and write 300.0 there. The next run then moves two along to its own
        // time/memory pair.
        rowIndex += 2;
    }

    private void showResult() {
        // Wi-Fi is turned back on and given seven seconds to connect before the network check.
        setWifiEnabled(true);
        TestUtils.sleep(7000);
        if (AssistActivity.isNetworkAvailable(this)) {
            boolean sent = MailSender.send(
                    "【哆啦A梦】键盘收起测试结果", "结果保存在附件",
                    resultFile);
            if (sent) {
                AssistApplication.showToast("结果已发送到设置的邮箱");
            } else {
                AssistApplication.showToast("结果发送失败，保持在"+resultFile);
            }
        } else {
            AssistApplication.showToast("网络未连接，结果保存在"+resultFile);
        }
    }

    /**
     * Counts installed input methods from the Sogou or Baidu packages and stops at two.
     */
    private int countTargetIme() {
        InputMethodManager manager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = manager
                .getInputMethodList();
        int nCnt = 0;
        for (InputMethodInfo input : mInputMethodProperties) {
            String pkgname = input.getPackageName();
            if (pkgname.equals("com.sohu.inputmethod.sogou") || pkgname.equals("com.baidu.input")) {
                ++nCnt;
            }
            if (nCnt == 2)
                break;
        }

        return nCnt;
    }
}
