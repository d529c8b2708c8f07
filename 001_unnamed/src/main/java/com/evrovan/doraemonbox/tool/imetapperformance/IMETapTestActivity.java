/*
 * Runs a typing-performance test for a number of minutes entered by the user. onCreate attaches
 * the text watcher, creates TapTestHandler, disables the start button, starts TapTestInitThread
 * and binds CoreService. The helper objects hand collaborators back through the static setters.
 * onStartIMETapTest parses the minutes, flips testIdle to false, starts TapRandomizerThread and
 * posts message 1 to fire when the time is up. setIdle and onDestroy reset testIdle and clear the
 * timer; onDestroy also releases the injector, stops the tap task and CoreService observation, and
 * unbinds.
 */
package com.evrovan.doraemonbox.tool.imetapperformance;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.concurrent.atomic.AtomicBoolean;

import sogou.test.kpi.base.InjectImplement;

import unnamed.ImeSessionFactory;
import unnamed.RootChecker;
import unnamed.OwnImeTapSequence;
import unnamed.StatReporter;
import unnamed.TapRandomizerThread;
import unnamed.TapTestHandler;
import unnamed.TapTestInitThread;
import unnamed.TapTestServiceConnection;
import unnamed.TapTextWatcher;
import unnamed.TestUtils;

public class IMETapTestActivity extends ToolBaseActivity {

    private int tapCount;
    private EditText tapInputEdit;
    private Button execButton;
    private OwnImeTapSequence performanceTester;
    private ImeSessionFactory tapTask;
    private TapTestHandler timerHandler;
    private InjectImplement injector;
    private CoreService coreService;
    /**
     * True means no test is running; an AtomicBoolean makes changes made on one thread visible to
     * the worker threads started here.
     */
    private AtomicBoolean testIdle = new AtomicBoolean(true);
    /**
     * The same connection object must be passed to unbindService in onDestroy, so it is created
     * once per activity.
     */
    private ServiceConnection coreConnection = new TapTestServiceConnection(this);
    public RootChecker shellRunner = new RootChecker();

    /**
     * The static accessors and setters below give helper classes access to private fields; each
     * setter returns the value it stored.
     */
    public static EditText getInputEditOf(IMETapTestActivity instance) {
        return instance.tapInputEdit;
    }

    public static CoreService setCoreService(IMETapTestActivity instance, CoreService coreService) {
        instance.coreService = coreService;
        return coreService;
    }

    public static ImeSessionFactory setTapTask(IMETapTestActivity instance, ImeSessionFactory tapTask) {
        instance.tapTask = tapTask;
        return tapTask;
    }

    public static OwnImeTapSequence setPerformanceTester(IMETapTestActivity instance, OwnImeTapSequence performanceTester) {
        instance.performanceTester = performanceTester;
        return performanceTester;
    }

    public static InjectImplement setInjector(IMETapTestActivity instance, InjectImplement injector) {
        instance.injector = injector;
        return injector;
    }

    public static InjectImplement getInjector(IMETapTestActivity instance) {
        return instance.injector;
    }

    public static TapTestHandler getTimerHandler(IMETapTestActivity instance) {
        return instance.timerHandler;
    }

    public static ImeSessionFactory getTapTask(IMETapTestActivity instance) {
        return instance.tapTask;
    }

    /**
     * BIND_AUTO_CREATE creates CoreService if it is not running; coreService stays null until the
     * connection calls setCoreService.
     */
    private void bindCoreService() {
        Intent coreServiceStarter = new Intent(this, CoreService.class);
        bindService(coreServiceStarter, coreConnection, Context.BIND_AUTO_CREATE);
        AssistApplication.setUserMail("tester@mail.example");
        // commit writes the preference synchronously on the calling thread, here the UI thread
        // during onCreate.
        AssistApplication.getSharedPrefs().edit().putString("obPath", "/sdcard/sogou").commit();
    }

    public static CoreService getCoreService(IMETapTestActivity instance) {
        return instance.coreService;
    }

    public static OwnImeTapSequence getPerformanceTester(IMETapTestActivity instance) {
        return instance.performanceTester;
    }

    public static AtomicBoolean getTestIdle(IMETapTestActivity instance) {
        return instance.testIdle;
    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token from whichever view currently has focus.
        inputManager.hideSoftInputFromWindow(IMETapTestActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    /**
     * Removing message 1 cancels the scheduled end of the test, whichever value is set.
     */
    public void setIdle(boolean isIdle) {
        testIdle.set(isIdle);
        timerHandler.removeMessages(1);
    }

    @Override
    protected void setHelpUrl() {
        this.RelativeURL = "/help/imeperformance.htm";
    }

    public EditText getTapInputEdit() {
        return tapInputEdit;
    }

    public void enableExecButton() {
        execButton.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sogouime_performancetest);
        setToolTitle("打字性能评测");
        StatReporter.reportToolUsage("输入法性能测试启动次数", "1");
        tapInputEdit = (EditText) findViewById(R.id.id_ime_tap_edit);
        tapInputEdit.addTextChangedListener(new TapTextWatcher(this));
        timerHandler = new TapTestHandler(this);
        execButton = (Button) findViewById(R.id.id_exec_ime_tap);
        // The button stays disabled until enableExecButton is called.
        execButton.setEnabled(false);
        // Initialisation runs off the UI thread and gets timerHandler so that it can post results
        // back.
        Thread initThread = new TapTestInitThread(this, timerHandler);
        initThread.start();
        bindCoreService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        testIdle.set(true);
        // Passing null removes every pending callback and message, including the timed stop,
        // before the handler is dropped.
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler = null;
        if (injector != null) {
            injector.release();
        }
        if (tapTask != null) {
            tapTask.stopMonkey();
        }
        if (coreService != null) {
            coreService.stopObserving();
        }
        // Pairs with the bindService call made in onCreate.
        unbindService(coreConnection);
    }

    public void onStartIMETapTest(View v) {
        String timeStr = tapInputEdit.getText().toString();
        // parseInt can still throw after this check, for instance on a digit string beyond int
        // range such as 3000000000, so the catch below shows the same toast.
        if (!TestUtils.isNumeric(timeStr)) {
            Toast.makeText(this, "请输入正整数", Toast.LENGTH_SHORT).show();
        } else {
            try {
                tapCount = Integer.parseInt(timeStr);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "请输入正整数", Toast.LENGTH_SHORT).show();
                return;
            }
            // A tap while a test is running only shows a toast; the randomizer and timer start
            // just once per run.
            if (testIdle.get()) {
                testIdle.set(false);
                TapRandomizerThread randomizerThread = new TapRandomizerThread(this);
                randomizerThread.start();
                // stop the test after the entered number of minutes
                Message timetick = timerHandler.obtainMessage(1);
                // Minutes are turned into milliseconds in long arithmetic, so 5 gives 300000.
                timerHandler.sendMessageDelayed(timetick, tapCount * 60 * 1000L);
            } else {
                Toast.makeText(this, "正在评测，请勿需重复点击", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onStopTest(View v) {
        // Marks the test idle and drops the pending timeout, so a later start schedules a fresh
        // one.
        setIdle(true);
        Toast.makeText(this, "点击停止成功", Toast.LENGTH_SHORT).show();
    }

}
