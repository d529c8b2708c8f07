/*
 * Runs a random-action stability test against a chosen input method. onCreate wires an input field
 * for the run count and a spinner with two targets, creates a fresh RandomActionTester, shows the
 * soft keyboard and binds CoreService. Helper listeners reach this activity through the static
 * accessors: the spinner listener sets targetIme and the service connection stores coreService.
 * onStartTest configures and starts the tester, while onStopTest and onDestroy stop it.
 */
package com.evrovan.doraemonbox.tool.IMENativeCrashTest;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.io.File;

import unnamed.CrashTestSpinnerListener;
import unnamed.ImeCrashServiceConnection;
import unnamed.RandomActionTester;
import unnamed.StorageUtil;
import unnamed.TapCountWatcher;
import unnamed.TestManager;
import unnamed.TestUtils;

public class IMENativeCrashTestActivity extends ToolBaseActivity{

	private ServiceConnection serviceConnection = new ImeCrashServiceConnection(this);

	private Button startBtn;
	private EditText inputEdit;
	private Spinner targetSpinner;
	private CoreService coreService;
	private RandomActionTester tester;

	private TestManager sdkTester = null;

	private String targetIme = "搜狗输入法";
	
	/**
	 * These static accessors let the helper listener and connection classes read and write private
	 * state; each setter returns the value it stored.
	 */
	public static String setTargetIme(IMENativeCrashTestActivity activity,
			String target) {
		activity.targetIme = target;
		return target;
	}

	public static CoreService getCoreService(
			IMENativeCrashTestActivity activity) {
		return activity.coreService;
	}
	
	public static CoreService setCoreService(IMENativeCrashTestActivity activity,
			CoreService core) {
		activity.coreService=core;
		return core;
	}
	
	public static EditText getInputEdit(IMENativeCrashTestActivity activity) {
		return activity.inputEdit;
	}

	/**
	 * Runs before every start, so the init method follows the spinner choice made since the last
	 * run. The first spinner option selects one setDefaultIme class, and any other target selects
	 * the other. It then registers the three actions and both log files under StorageUtil's
	 * storage path.
	 */
	private void configureTest() {
		if(targetIme == "搜狗输入法"){
			tester.setInitMethod("com.evrovan.inputmethod.autotest.SogouInputTypeUtil.setDefaultIme");
		}else{
			tester.setInitMethod("com.evrovan.inputmethod.autotest.BaiduInputTypeUtil.setDefaultIme");
		}
		
		tester.addAction("com.evrovan.inputmethod.autotest.SogouInputTypeUtil.tapRandomString_Candidate", 40);
		tester.addAction("com.evrovan.inputmethod.autotest.SogouInputTypeUtil.tapRandomString_Blank", 10);
		tester.addAction("com.evrovan.inputmethod.autotest.SogouInputTypeUtil.tapEditControl", 5);
		tester.setLogPath(StorageUtil.getStoragePath()+ File.separator + "IMEStabilyTest.log");
		tester.setIndexLogPath(StorageUtil.getStoragePath()+ File.separator + "IMEStabilyTestTempindex.log");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.activity_nativecrash_test);
		this.setToolTitle("随机动作稳定性评测");
		//绑定按钮与输入框
		inputEdit = (EditText)findViewById(R.id.id_ime_tap_edit);
		inputEdit.addTextChangedListener(new TapCountWatcher(IMENativeCrashTestActivity.this));
		startBtn = (Button) findViewById(R.id.id_ime_start_btn);
		targetSpinner = (Spinner) findViewById(R.id.id_ime_target_spin);
		
		// The spinner listener gets this same array, so spinner positions index these option
		// strings.
		String []operations = new String[] {"搜狗输入法","百度输入法"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(IMENativeCrashTestActivity.this, android.R.layout.simple_spinner_item,operations);
		targetSpinner.setAdapter(adapter);
		targetSpinner.setOnItemSelectedListener(new CrashTestSpinnerListener(IMENativeCrashTestActivity.this,operations));

		tester = new RandomActionTester();

		if (sdkTester == null) {
			sdkTester = TestManager.getInstance();
		}
		
        //直接激活软键盘
        showSoftKeyboard();
		//绑定核心服务
		bindCoreService();
	}

    /**
     * coreService stays null if the connection never delivered it, hence the check before stopObserving.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    	if (coreService != null) {
    		 coreService.stopObserving();
    	}
        unbindService(serviceConnection);
        if (tester != null) {
        	tester.stop();
        }
    }
    
    @Override
    public void onStart(){
    	super.onStart();
    }

	/**
	 * BIND_AUTO_CREATE starts CoreService if needed. coreService arrives later through the
	 * connection callback, so it can still be null right after this call. The method also stores a
	 * user mail and an "obPath" preference for the app.
	 */
	private void bindCoreService() {
		Intent intent = new Intent(this, CoreService.class);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		AssistApplication.setUserMail("tester@mail.example");
		AssistApplication.getAppPreferences().edit().putString("obPath", "/sdcard/toolassist").commit();
	}
	
    /**
     * Checks run in this order: text that is not a positive integer is rejected, then a tester
     * that is already running. Otherwise the count is parsed, the test is configured and limited
     * to that count, and the tester is started. The catch turns a failed parse into the same
     * toast.
     */
    public void onStartTest(View origin)
    {
		String maxText = inputEdit.getText().toString();
		if (!TestUtils.isPositiveInteger(maxText)) {
			Toast.makeText(IMENativeCrashTestActivity.this, "请输入正整数", Toast.LENGTH_SHORT).show();		
		}else if(tester.isRunning()){
			Toast.makeText(IMENativeCrashTestActivity.this, "正在评测，请勿需重复点击", Toast.LENGTH_SHORT).show();
		}else {
			try {
				int max = Integer.parseInt(maxText);
				this.configureTest();
				tester.setMaxCount(max); 
				tester.setInterval(60);
				tester.start();
			} catch (NumberFormatException e) {
				Toast.makeText(IMENativeCrashTestActivity.this, "请输入正整数", Toast.LENGTH_SHORT).show();
			}
		} 
    }
    
    /**
     * Stops the tester whether or not a run is active, then confirms with a toast.
     */
    public void onStopTest(View origin)
    {
		tester.stop();
		Toast.makeText(this, "停止测试...", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Left empty, so RelativeURL keeps the base class default.
     */
    @Override
    public void setHelpUrl() {
    }

	public void showSoftKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
	}

}
