/*
 * Runs an on-device key-response test for an input method: onCreate reads the method's settings
 * from the launching intent, opens input device nodes through a root shell, and starts a
 * TestRunner thread tied to a main-looper handler. Scripts are replayed line by line, either as
 * raw screen coordinates or as text whose characters are mapped to keyboard points. Each text tap
 * is followed by a logcat scan that stores timestamps in instance fields. Other classes reach this
 * state through static accessors that take the activity explicitly. completeTest re-enables Wi-Fi,
 * stops monitoring and mails the result file; onDestroy stops the injectors, restores node
 * permissions and closes the log writer.
 */
package sogou.test.kpi;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;
import com.evrovan.mobiletoolassist.R;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.InputMethodConfig;
import unnamed.TypingWatcher;
import unnamed.TestHandler;
import unnamed.TestRunner;
import unnamed.InputListener;
import unnamed.RecordDao;
import unnamed.KeyMap;
import unnamed.KeyPoint;
import unnamed.ImeSessionFactory;
import unnamed.OwnImeTapSequence;
import unnamed.StatusBarHelper;
import unnamed.TestUtils;
import unnamed.MailSender;
import unnamed.RootChecker;
import unnamed.StorageUtil;

/**
 * 输入法性能评测入口
 */
public class TestActivity extends AppCompatActivity implements View.OnClickListener, RecordDao {

	public static String batteryLevel = "";
	public static String batteryTemperature="";
	/**
	 * Static and volatile, so every instance and the worker thread see the same flag. The replay
	 * loop checks it between script lines. finish and onDestroy clear it, and onCreate and
	 * onRestart set it again.
	 */
	private static volatile boolean running = true;
	private String currentText;
	
	private TextView resultView;
	private OwnImeTapSequence touchInjector;
	private ImeSessionFactory touchRecorder;
	private KeyPoint keyPoint;
	private KeyMap keyMap;

	/**
	 * onCreate appends "_", a timestamp and ".txt" once per instance. saveTextFile later prefixes
	 * the storage root directly, which is why the path starts with a separator.
	 */
	private String resultPath = "/KPITestDir/TestResult/kpi_result";
	/**
	 * With the default of 20, the wait after each character tap is 20 * 100 = 2000 ms.
	 */
	private int stepDelay = 20; // 测试脚本回放时，点击间隔，单位：0.1秒
	private int loopDelay = 20; // 测试时，复位点击间隔，单位：毫秒
	/**
	 * The pause is applied both before and after each line, so the default adds 1000 ms per script
	 * line.
	 */
	private int pauseDelay = 500; // 文本回放时，每行前后的间隔，单位：毫秒
	private String defaultFlag = "0";
	
	private long startTime;
	private long downTime;
	private long eventTime;
	private long finishTime;

	private int stepIndex = 0;
	private int counter = 0;

	/**
	 * The same root shell grants access to the input nodes in onCreate and restores it in
	 * onDestroy.
	 */
	private RootChecker rootShell = new RootChecker(); // 提权处理工具
	private static int runCount;
	private int spareCounter = 0;
	private double pressure = 0;

	/**
	 * Both arrays have length 4 and are allocated only when the intent carries extras, so they
	 * stay null otherwise.
	 */
	private double[] samples;
	private int[] counts;
	private final int actionDown = 1;
	private final int actionUp = 2;
	private String beforeDownTime = "";
	private String afterDownTime = "";
	private String beforeUpTime = "";
	private String afterUpTime = "";
	private String firstTimeText = "";
	private String touchEventTime = "";
	private String logTag = "debugtag";
	private static boolean recordStarted = false;
	private String testTag;
	public InputListener shell = null;
	/**
	 * Substrings searched for in logcat lines by analyzeLogcat. onCreate replaces both when the
	 * tested package name contains the string checked there.
	 */
	String startMarker = "y:90";
	String endMarker = "y:55";

	Lock lock = new ReentrantLock();
	int pendingCount = 0;
	private TestRunner probeThread;
	/**
	 * The handler is bound to the main looper, so messages it receives from the worker thread are
	 * handled on the UI thread.
	 */
	private Handler uiHandler = new TestHandler(this, Looper.getMainLooper());

	private EditText et_testMessage;
	private InputMethodConfig imeConfig;

	private TextView tv_title;
	private ImageButton backbtn;
	private ImageView iv_title_right;
	private StatusBarHelper statusBarTinter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		running = true;

		// 自定义actionbar布局，改变标题，加返回键
        View customView = LayoutInflater.from(this).inflate(R.layout.i_title, null);

        ActionBar.LayoutParams layoutParams=new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT , Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(customView, layoutParams);
        Toolbar parent=(Toolbar)customView.getParent();
        parent.setContentInsetsAbsolute(0,0);

		// Each bundle key maps onto one InputMethodConfig setter. Missing keys give null strings,
		// 0 or false.
		Bundle bundle = getIntent().getExtras();
		// With no extras, views are not bound and imeConfig, keyMap and touchInjector stay null.
		if (bundle == null) {
			Toast.makeText(this, "输入法信息为空", Toast.LENGTH_SHORT).show();
		} else {
			imeConfig = new InputMethodConfig();
			imeConfig.setId(bundle.getInt("_id"));
			imeConfig.setInputMethodName(bundle.getString("imi_input_method_name"));
			imeConfig.setKeyboardChangeScript(bundle.getString("imi_keyboard_change_script"));
			imeConfig.setInputMethodPackage(bundle.getString("imi_input_method_package"));
			imeConfig.setNeedPerformance(bundle.getBoolean("imi_input_method_need_performance"));

			// The order matters here: setupUi reads the views that bindViews assigns and the
			// config built just above.
			bindViews();
			setupUi();
			setupStatusBar();

			grantInputPermissions();
			// The path is computed here, before the runner thread starts, so the thread and
			// completeTest see the final name.
			resultPath += "_" + TestUtils.getTimeStamp() + ".txt";
			Toast.makeText(this, "开始测试", Toast.LENGTH_SHORT).show();

			keyMap = new KeyMap(this);
			et_testMessage.requestFocus();
			samples = new double[4];
			counts = new int[4];
			// 创建线程
			probeThread = new TestRunner(this, uiHandler);
			probeThread.start();

			// 被测输入法：配置的输入法（TestRunner 切换到它），未配置时取系统当前输入法
			String packageName = imeConfig.getInputMethodPackage() != null ? imeConfig.getInputMethodPackage()
					: Settings.Secure.getString(getContentResolver(), "default_input_method");
			// Splits an "package/service" component string. component[0] is the package of the
			// input method under test.
			String[] component = packageName.split("/");
			// For a matching package, both markers are replaced before any logcat scan uses them.
			if (component[0].contains("com.baidu.input")) {
				startMarker = "y:87";
				endMarker = "y:67";
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setupStatusBar() {
		// Translucent status flags exist from API 19. On older devices no status bar tint is
		// applied and statusBarTinter stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBarTinter = new StatusBarHelper(this);

			statusBarTinter.setStatusBarColor(getResources().getColor(R.color.doraemonblue));
			statusBarTinter.setStatusBarVisible(true);
		}
	}

	private void bindViews() {
		iv_title_right = (ImageView) findViewById(R.id.title_right_btn);
		tv_title = (TextView) findViewById(R.id.title);
		backbtn = (ImageButton) findViewById(R.id.title_back_btn);
		et_testMessage = (EditText) findViewById(R.id.et_test_message);
		// Capital-letter input with no suggestions keeps what the tested keyboard produces
		// unchanged by the field.
		et_testMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		resultView = (TextView) findViewById(R.id.result_area_id);
	}

	private void setupUi() {
		iv_title_right.setVisibility(View.GONE);
		tv_title.setText(imeConfig.getInputMethodName() + "测试界面");
		backbtn.setOnClickListener(this);

		TypingWatcher tw = new TypingWatcher(this);
		// Blocks the UI thread for 2000 ms before the text watcher is attached.
		TestUtils.sleep(2000);
		et_testMessage.addTextChangedListener(tw); // 监听文本框输入文本变化
	}

	/**
	 * Mode 666 lets any process read and write the device event nodes. onDestroy sets 660 again,
	 * and only when imeConfig exists, which is exactly when this ran.
	 */
	private void grantInputPermissions() {
		// 为设备节点提权，使普通用户也能访问（只在测试期间，onDestroy 时恢复）
		rootShell.shell.exec("chmod 666 /dev/input/event*");
	}

	// 开启性能监测
	private void startPerformanceService(String packageName) {
		// The monitored package, a flag set to false and a 1000 delay value are passed as extras
		// to the monitoring service.
		Intent intent = new Intent(this, PerformanceObseverService.class);
		intent.putExtra("packageName", packageName);
		intent.putExtra("needfw", false);
		intent.putExtra("delaytime", 1000);
		startService(intent);
	}

	// 关闭性能监测
	private void stopPerformanceService() {
		// The service is stopped only when the config asks for performance monitoring. This needs
		// imeConfig to be non-null.
		if (imeConfig.isNeedPerformance()) {
			Intent intent = new Intent(this, PerformanceObseverService.class);
			stopService(intent);
		}
	}

	/**
	 * The steps run in this order: Wi-Fi is turned on, the injector is finished, and a 10-second
	 * wait comes before monitoring stops and the result file is mailed as an attachment.
	 */
	public void completeTest() {
		// 开启wifi
		setWifiEnabled(true);
		touchInjector.onFinish();
		TestUtils.sleep(10000);
		stopPerformanceService(); // 关闭性能监测服务
		// 发送评测结果，结果文件作为附件
		MailSender.send("【哆啦A梦】按键响应评测结果", "结果保存在附件", StorageUtil.getRootPath() + resultPath);
	}

	@Override
	public void finish() {
		super.finish();
		// Clearing the flag here stops replayScript after its current line, even before onDestroy
		// runs.
		running = false;
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
		// Dropping the handler here means anything that reads uiHandler later on this instance
		// gets null.
		uiHandler = null;
	}

	@Override
	public void onClick(View view) {
		if (view == backbtn) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		probeThread = null;
		if (touchInjector != null) {
			touchInjector.onFinish();
		}
		if (touchRecorder != null) {
			touchRecorder.stopMonkey();
		}
		if (imeConfig != null) {
			// 测试结束，设备节点恢复原来的权限
			rootShell.shell.exec("chmod 660 /dev/input/event*");
		}
		closeLogWriter();
		super.onDestroy();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		running = true;
	}

	/**
	 * Reads logcat output for one tag through the input shell and scans it from the newest line
	 * back. Each timing field is filled only while it is still empty, so it holds the newest match
	 * until cleared through the static setters. The buffer is cleared at the end, so the next scan
	 * sees only new lines. The method does nothing when no shell is set.
	 */
	private void analyzeLogcat() {
		if (shell == null) {
			return;
		}
		try {
			shell.write("logcat -s CanvasDrawText:v");
			// The one-second wait lets logcat output build up before readAvailable takes whatever
			// is buffered.
			TestUtils.sleep(1000);
			String result = shell.readAvailable();
			String[] arrString = result.split("\n");
			if (arrString.length == 0) {
				return;
			}
			boolean clearFlag = false;
			// Index 0 is skipped by this loop and handled after it.
			for (int i = arrString.length - 1; i > 0; i--) {
				if (!clearFlag && arrString[i].contains(startMarker)) {
					clearFlag = true;
				}
				if (arrString[i].contains(endMarker) && touchEventTime.isEmpty()) {
					int index = arrString[i].indexOf("time:");
					// The time text is everything after the 5-character "time:" label.
					touchEventTime = arrString[i].substring(index + 5);
				}
				if (clearFlag && !arrString[i].contains(startMarker) && i < arrString.length - 2 && firstTimeText.isEmpty()) {
					int index = arrString[i + 1].indexOf("time:");
					firstTimeText = arrString[i + 1].substring(index + 5);
					eventTime = Long.parseLong(this.firstTimeText);
				}
				if (arrString[i].contains("after ontouch,action = 1") && afterUpTime.isEmpty()) {
					int index = arrString[i].indexOf(":");
					// Takes the 13 characters that start two positions after the first colon in
					// the line.
					afterUpTime = arrString[i].substring(index + 2, index + 15);
				}
				if (arrString[i].contains("before ontouch,action = 1") && beforeUpTime.isEmpty()) {
					int index = arrString[i].indexOf(":");
					beforeUpTime = arrString[i].substring(index + 2, index + 15);
				}
				if (arrString[i].contains("after ontouch,action = 0") && afterDownTime.isEmpty()) {
					int index = arrString[i].indexOf(":");
					afterDownTime = arrString[i].substring(index + 2, index + 15);
				}
				if (arrString[i].contains("before ontouch,action = 0") && beforeDownTime.isEmpty()) {
					int index = arrString[i].indexOf(":");
					beforeDownTime = arrString[i].substring(index + 2, index + 15);
				}
			}
			// 捕捉log第一个时间戳
			if (clearFlag && firstTimeText.isEmpty()) {
				int index = arrString[0].indexOf("time:");
				firstTimeText = arrString[0].substring(index + 5);
				eventTime = Long.parseLong(this.firstTimeText);
				// Both branches clear the logcat buffer, so lines are never counted twice across
				// taps.
				shell.write("logcat -c");
			} else {
				shell.write("logcat -c");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	OutputStreamWriter logWriter = null;

	/**
	 * Creates any missing parent directories and then the file. It opens the file in append mode
	 * as UTF-8. If the file cannot be opened, logWriter stays null and writeLogLine does nothing.
	 */
	private void openLogWriter(String logPath) {
		String logFileName = StorageUtil.getRootPath() + File.separator + logPath;
		File logFile = new File(logFileName);
		if (logFile.getParentFile() != null && !logFile.getParentFile().exists()) {
			logFile.getParentFile().mkdirs();
		}
		try {
			logFile.createNewFile();
		} catch (IOException e) {
			AssistApplication.showMessage("Failed to create logfile in sd!");
			e.printStackTrace();
		}
		try {
			logWriter = new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flushes and closes the writer but leaves the field set. A later writeLogLine would then
	 * throw IOException inside its own catch.
	 */
	private void closeLogWriter() {
		if (logWriter != null) {
			try {
				logWriter.flush();
				logWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void writeLogLine(String logLine) {
		if (logWriter != null) {
			try {
				// Each line ends with CRLF and is flushed at once, so the file is complete up to
				// the last line even if the process dies.
				logWriter.write(logLine + "\r\n");
				logWriter.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 回放文本
	private void replayScript(String scriptFileName, Handler handler) {
		// Nothing is replayed when the storage directory is unavailable. The script itself is
		// still read from StorageUtil's root path.
		if (TestUtils.getStorageDir() != null) {
			String scriptName = StorageUtil.getRootPath() + File.separator + scriptFileName;
			try (FileInputStream fis = new FileInputStream(scriptName);
					DataInputStream in = new DataInputStream(fis);
					BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
				String strLine;
				// The running flag is checked only between lines, so a line already started always
				// runs to the end.
				while ((strLine = br.readLine()) != null && running) {
					sleep(pauseDelay);
					parseScriptLine(strLine, handler, scriptFileName);
					sleep(pauseDelay);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void parseScriptLine(String scriptLine, Handler handler, String scriptFileName) {
		// A line that contains '=' is a coordinate script. Any other line is "text<TAB>tag"; a line
		// without a tag (e.g. a blank line) is skipped.
		if (scriptLine.indexOf('=') >= 0) {
			// 格式：标签=文本;x,y;x,y...，按坐标依次点击

			String[] lrStrings = scriptLine.split(";");// 切割
			// Example: "abc=hello;100,200;300,400" sets testTag to "hello" and taps (100,200) then
			// (300,400). A head with no '=' value, or with more than one '=', gives an empty tag.
			if (lrStrings[0].split("=").length == 2) {
				testTag = lrStrings[0].split("=")[1];
			} else {
				testTag = "";
			}
			// 开始记录时间
			currentText = testTag;
			recordStarted = true;
			startTime = System.currentTimeMillis();
			// Pairs that do not split into exactly two numeric parts are skipped. No delay comes
			// between taps, and finishTime is not updated in this branch.
			for (int i = 1; i < lrStrings.length; i++) {
				String[] strXY = lrStrings[i].split(",");
				if (strXY.length == 2) {
					if (TestUtils.isNumeric(strXY[0]) && TestUtils.isNumeric(strXY[1])) {
						int x = Integer.valueOf(strXY[0]);
						int y = Integer.valueOf(strXY[1]);
						touchInjector.tapAt(x, y);
					}
				}
			}
		} else {
			// 格式：文本\t标签，按字符查键盘坐标点击
			String[] scriptItem = scriptLine.split("\t");// 切割
			// A line with no tab separator, such as a blank line, is skipped and changes no state.
			if (scriptItem.length < 2) {
				return;
			}
			testTag = scriptItem[1];
			// 开始记录时间
			recordStarted = true;
			currentText = scriptItem[0];
			startTime = System.currentTimeMillis();
			// Example: "ab\ttag" taps the points mapped to "a" and "b". After each tap it waits
			// stepDelay * 100 ms and then scans logcat. Characters with no key point are skipped
			// without any wait.
			for (int i = 0; i < currentText.length(); i++) {
				KeyPoint point = keyMap.getKeyPoint("" + currentText.charAt(i));
				if (point != null) {
					touchInjector.tapAt(point.getX(), point.getY());
					sleep(stepDelay * 100);
					analyzeLogcat();
				}

			}
			// The finish time is taken after the last character's wait and scan, before the reset
			// tap.
			finishTime = System.currentTimeMillis();
			// 复位
			int loops = 1;// 复位点击次数
			for (int i = 0; i < loops; i++) {
				sleep(loopDelay);
				// The reset tap uses the keyPoint field, which is assigned only through
				// setKeyPoint.
				touchInjector.tapAt(keyPoint.getX(), keyPoint.getY());
			}
		}
	}

	/**
	 * An interrupt ends the wait early and is swallowed.
	 */
	private void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Opens a new UTF-8 writer in append mode for each call and closes it after one
	 * CRLF-terminated line. Callers pay an open and close per line. Failures are only printed.
	 */
	private void appendToFile(String fileName, String lineText) {
		File file = new File(fileName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			Toast.makeText(this, "Failed to create logfile in sd!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		try {
			OutputStreamWriter fileWriter = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			fileWriter.write(lineText + "\r\n");
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 写文件
	private void saveTextFile(String filePath, String lineText) {
		String fileName = StorageUtil.getRootPath() + filePath;
		appendToFile(fileName, lineText);
	}

	// 设置wifi是否可用
	private void setWifiEnabled(boolean enabled) {
		// Uses the system WifiManager to change the Wi-Fi state.
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(enabled);
	}

	public static boolean isRunning() {
		return running;
	}

	public static int getRunCount() {
		return runCount;
	}

	public static int setRunCount(int runCount) {
		TestActivity.runCount = runCount;
		return runCount;
	}

	/**
	 * The static accessors below let code outside this class read and change private state through
	 * an explicit activity argument. Each setter returns the value it stored.
	 */
	public static long getStartTime(TestActivity activity) {
		return activity.startTime;
	}

	public static long setDownTime(TestActivity activity, long downTime) {
		activity.downTime = downTime;
		return downTime;
	}

	public static long getDownTime(TestActivity activity) {
		return activity.downTime;
	}

	public static long getFinishTime(TestActivity activity) {
		return activity.finishTime;
	}

	public static long getEventTime(TestActivity activity) {
		return activity.eventTime;
	}

	public static String setTouchEventTime(TestActivity activity, String touchEventTime) {
		activity.touchEventTime = touchEventTime;
		return touchEventTime;
	}

	public static String getTouchEventTime(TestActivity activity) {
		return activity.touchEventTime;
	}

	public static String setFirstTimeText(TestActivity activity, String firstTimeText) {
		activity.firstTimeText = firstTimeText;
		return firstTimeText;
	}

	public static String setBeforeDownTime(TestActivity activity, String beforeDownTime) {
		activity.beforeDownTime = beforeDownTime;
		return beforeDownTime;
	}

	public static String setAfterDownTime(TestActivity activity, String afterDownTime) {
		activity.afterDownTime = afterDownTime;
		return afterDownTime;
	}

	public static String getAfterDownTime(TestActivity activity) {
		return activity.afterDownTime;
	}

	public static String setBeforeUpTime(TestActivity activity, String beforeUpTime) {
		activity.beforeUpTime = beforeUpTime;
		return beforeUpTime;
	}

	public static String getBeforeUpTime(TestActivity activity) {
		return activity.beforeUpTime;
	}

	public static String setAfterUpTime(TestActivity activity, String afterUpTime) {
		activity.afterUpTime = afterUpTime;
		return afterUpTime;
	}

	public static String getAfterUpTime(TestActivity activity) {
		return activity.afterUpTime;
	}

	public static String getBeforeDownTime(TestActivity activity) {
		return activity.beforeDownTime;
	}

	public static boolean setRunning(boolean running) {
		TestActivity.running = running;
		return running;
	}

	public static void setWifiEnabledFor(TestActivity activity, boolean enabled) {
		activity.setWifiEnabled(enabled);
	}

	public static void writeTextFile(TestActivity activity, String resultPath, String content) {
		activity.saveTextFile(resultPath, content);
	}

	public static void replayScriptFor(TestActivity activity, String filePath, Handler uiHandler) {
		activity.replayScript(filePath, uiHandler);
	}

	public static void sleepFor(TestActivity activity, int millis) {
		activity.sleep(millis);
	}

	public static EditText getTestMessageInput(TestActivity activity) {
		return activity.et_testMessage;
	}

	public static void startPerformanceServiceFor(TestActivity activity, String packageName) {
		activity.startPerformanceService(packageName);
	}

	public static void openLogWriterFor(TestActivity activity, String logPath) {
		activity.openLogWriter(logPath);
	}

	public static void writeLogLineFor(TestActivity activity, String logLine) {
		activity.writeLogLine(logLine);
	}

	public static ImeSessionFactory getTouchRecorder(TestActivity activity) {
		return activity.touchRecorder;
	}

	public static ImeSessionFactory setTouchRecorder(TestActivity activity, ImeSessionFactory touchRecorder) {
		activity.touchRecorder = touchRecorder;
		return touchRecorder;
	}

	public static OwnImeTapSequence setTouchInjector(TestActivity activity, OwnImeTapSequence touchInjector) {
		activity.touchInjector = touchInjector;
		return touchInjector;
	}

	public static double setPressure(TestActivity activity, double pressure) {
		activity.pressure = pressure;
		return pressure;
	}

	public static double getPressure(TestActivity activity) {
		return activity.pressure;
	}

	public static double[] getSamples(TestActivity activity) {
		return activity.samples;
	}

	public static int getStepIndex(TestActivity activity) {
		return activity.stepIndex;
	}

	public static int setStepIndex(TestActivity activity, int stepIndex) {
		activity.stepIndex = stepIndex;
		return stepIndex;
	}

	public static int[] getCounts(TestActivity activity) {
		return activity.counts;
	}

	public static KeyPoint getKeyPoint(TestActivity activity) {
		return activity.keyPoint;
	}

	public static KeyPoint setKeyPoint(TestActivity activity, KeyPoint keyPoint) {
		activity.keyPoint = keyPoint;
		return keyPoint;
	}

	public static KeyMap getKeyMap(TestActivity activity) {
		return activity.keyMap;
	}

	public static OwnImeTapSequence getTouchInjector(TestActivity activity) {
		return activity.touchInjector;
	}

	public static int getStepDelay(TestActivity activity) {
		return activity.stepDelay;
	}

	public static RootChecker getRootShell(TestActivity activity) {
		return activity.rootShell;
	}

	public static InputMethodConfig getImeConfig(TestActivity activity) {
		return activity.imeConfig;
	}

	public static String getResultPath(TestActivity activity) {
		return activity.resultPath;
	}

	public static TextView getResultView(TestActivity activity) {
		return activity.resultView;
	}

	public static String getLogTag(TestActivity activity) {
		return activity.logTag;
	}

	public static String getTestTag(TestActivity activity) {
		return activity.testTag;
	}

}
