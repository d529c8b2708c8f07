/*
 * Drives an automated key-response test for an input method. onCreate reads the input method
 * settings from the launching intent and checks that a device configuration exists for
 * Build.MODEL. Only then does it bind views, open the input event nodes through a root shell, load
 * typing delays, and start an InputThread paired with a main-looper ReplayHandler. replayScript
 * and processLine turn script lines into injected taps and record the word being typed and when it
 * started. The static flags running, inputActive and currentStep are shared across threads and
 * helper classes. finish and onDestroy clear running so replay stops at the next line, and
 * onDestroy restores the event nodes' mode and closes the log writer.
 */
package sogou.test.kpi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import sogou.test.kpi.base.InjectImplement;

import unnamed.DeviceConfig;
import unnamed.InputListener;
import unnamed.InputMethodConfig;
import unnamed.InputTextWatcher;
import unnamed.InputThread;
import unnamed.KeyMap;
import unnamed.KeyPoint;
import unnamed.MailSender;
import unnamed.RecordDao;
import unnamed.ReplayHandler;
import unnamed.RootChecker;
import unnamed.StatusBarHelper;
import unnamed.StorageUtil;
import unnamed.TestUtils;

public class TestActivityBackup  extends AppCompatActivity implements View.OnClickListener, RecordDao {
    public static String taskName = "";
    public static String statusTag = "";
    
    // 输入法信息
    private InputMethodConfig imeInfo;
    
    /**
     * Root shell that enableTouchDevices uses to open the event nodes and onDestroy uses to
     * restore their mode.
     */
    private RootChecker shell = new RootChecker();
    String scrollTargetSpec = "y:89";
    
    //视图，资源
    private EditText messageInput;
    private TextView resultArea;
    private ImageButton backButton;
    private ImageView titleRightButton;
    private TextView titleView;
    private StatusBarHelper systemBarTint;
    /**
     * Created only when a device configuration was found, so onDestroy treats a non-null injector
     * as proof that the nodes were opened with chmod 666.
     */
    private InjectImplement injector;

    //线程同步变量
    private static volatile boolean running = true;  // 用于activity与thread同步
    private static boolean inputActive = false; // 当前是否正在输入
    private static int currentStep = 0; // 操作步骤
    /**
     * Set true in onCreate just before the thread starts, and exposed through getRunningFlag.
     */
    private AtomicBoolean runningFlag = new AtomicBoolean();
    
    //配置项
    private String resultFilePath = "/KPITestDir/TestResult/kpi_result";
    /**
     * Overridden by the first value in tapfreq.txt; processLine waits tapDelayMs*10 after each
     * character tap, so the default 20 gives 200 ms.
     */
    private int tapDelayMs = 20;
    /**
     * Pause before each of the four trailing taps on currentKey in a tab-separated line.
     */
    private int lineDelayMs = 20;
    /**
     * replayScript sleeps this long both before and after every line, so the default 500 adds
     * about 1 s per line on top of its taps; tapfreq.txt's second value overrides it.
     */
    private int sleepDurationMs = 500;
    
    private long timeStamp;
    private int frameCount = 0;
    private int tapCount = 0;
    private int swipeCount = 0;
    private String stateId = "0";
    private double averageValue=0;
    private double perfValue;
    /**
     * Set from System.currentTimeMillis() at the start of each processed script line.
     */
    private long startTime;
    
    // 测试数据
    private String currentWord;
    /**
     * Characters actually tapped for the line; currentWord holds the expected word, and in the '='
     * format both hold the same value.
     */
    private String inputText;

    private InputThread inputThread;

    private KeyMap keyMapper;


    /**
     * Built in the constructor on the main looper, so messages posted from InputThread are handled
     * on the UI thread.
     */
    private Handler mainHandler;

    // 性能测试数据
    private double[] cpuSamples;

    private int[] countSamples;

    /**
     * Filled through setCurrentKey; processLine taps this point four times after typing a
     * tab-separated line.
     */
    private KeyPoint currentKey;
    
    Lock lock = new ReentrantLock();
    int counter = 0;
    public InputListener inputListener = null;
	

    public TestActivityBackup(){
        mainHandler = new ReplayHandler(this, Looper.getMainLooper());
    }
    
    /**
     * Append-mode UTF-8 writer opened by createLogFile, written by writeLog and closed in
     * onDestroy; it stays null until createLogFile succeeds.
     */
    OutputStreamWriter out = null; 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        running = true; // 方便重新测试时重置running标准

        // Inflated without a parent, then installed as the action bar's custom view filling its
        // whole width and height.
        View view = LayoutInflater.from(this).inflate(R.layout.i_title, null);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(view, lp);
        ((android.support.v7.widget.Toolbar)view.getParent()).setContentInsetsAbsolute(0,0);
        Bundle extras = getIntent().getExtras();
        
        
	        // Without extras there is no imeInfo, no bound views and no thread, so the activity
	        // only shows the toast.
	        if(extras == null){
	            Toast.makeText(this,"输入法信息为空",Toast.LENGTH_SHORT).show();
	        }else{
	        	
	            imeInfo = new InputMethodConfig();
	            imeInfo.setId(extras.getInt("_id"));
	            imeInfo.setInputMethodName(extras.getString("imi_input_method_name"));
	            imeInfo.setKeyboardChangeScript(extras.getString("imi_keyboard_change_script"));
	            imeInfo.setInputMethodPackage(extras.getString("imi_input_method_package"));
	            imeInfo.setNeedPerformance(extras.getBoolean("imi_input_method_need_performance"));
	
	            // Both a configuration for this model and a non-empty cache are required before
	            // any setup happens.
	            if(DeviceConfig.getMachineConfig(Build.MODEL) == null || DeviceConfig.cache.isEmpty()){
	                Toast.makeText(this,"没有读到Model="+Build.MODEL+"的配置文件",Toast.LENGTH_SHORT).show();
	            }else{
	            	// Order matters: setupUi reads the views bound just before, and the event
	            	// nodes are opened before the thread can inject taps.
	            	injector = new InjectImplement();
	                bindViews();
	                setupUi();
	                setupStatusBar();
	                enableTouchDevices();
	                loadTapFrequency();
	                
	                // Adds a time suffix, giving "/KPITestDir/TestResult/kpi_result_<time>.txt";
	                // the path is relative, and finishTest prepends the storage root.
	                resultFilePath = resultFilePath + "_" + TestUtils.getTimeString() + ".txt";
	                Toast.makeText(this,"开始测试",Toast.LENGTH_SHORT).show();
	                
	                //载入按键map
	                keyMapper = new KeyMap(this);
	                
	                //测试就绪，等待测试
	                messageInput.requestFocus(); // 输入焦点到测试窗口，准备测试
	
	                // 性能测试数据初始化
	                cpuSamples = new double[4];
	                // The sample arrays and the flag are set before start(), so the new thread
	                // sees them initialised.
	                countSamples = new int[4];
	                runningFlag.set(true);
	                inputThread = new InputThread(this, mainHandler); // 自动评测线程
	                inputThread.start();
	            }
	        }
    }
    
    /**
     * Builds the path under the storage root, creates missing parent folders and the file, then
     * opens out in append mode. Earlier content is kept, and if opening fails out keeps its
     * previous value.
     */
    private void createLogFile(String filename){
    	
    	String fileUrl =StorageUtil.getStoragePath() + File.separator + filename;
        File logFile = new File(fileUrl);
        if( logFile.getParentFile() != null && !logFile.getParentFile().exists() ){
            logFile.getParentFile().mkdirs();
        }
        try {
            logFile.createNewFile();
        } catch (IOException e) {
            AssistApplication.showMessage("Failed to create logfile in sd!");
            e.printStackTrace();
        }
        try {
            out= new OutputStreamWriter(new FileOutputStream((logFile),true),"UTF-8");
        } catch (IOException e) {

        }
    }
    
    /**
     * Returns at once when there is no current target. Otherwise it reads the script from the
     * storage root line by line. Because running is checked only between lines, finish stops
     * replay after the current line's taps and sleeps finish.
     */
    private void replayScript(String filename,Handler handler){
    	if(TestUtils.getCurrentTarget()==null)return;
        String filePath = StorageUtil.getStoragePath() + File.separator + filename;
        try (FileInputStream fstream = new FileInputStream(filePath);
                DataInputStream in = new DataInputStream (fstream);
                BufferedReader br = new BufferedReader (new InputStreamReader(in))) {
            String strLine;
            while ((strLine = br.readLine()) != null && running) {
            	this.sleepMs(this.sleepDurationMs);//休眠间隔
            	this.processLine(strLine, handler,filename);
            	
            	this.sleepMs(this.sleepDurationMs);//休眠间隔
            }
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Two line formats. If the line contains '=', fields are split on ';': the first is key=value,
     * and each later "x,y" pair is tapped. For example, "w=hi;100,200;300,400" sets the word to
     * "hi" and taps (100,200) then (300,400). Otherwise the line is split on tabs and needs more
     * than two fields: field 0 is tapped character by character and field 1 is the expected word.
     * Other lines change nothing.
     */
    private void processLine(String strLine, Handler handler,String filename) {
    	if(strLine.indexOf('=')>=0){
    		String[] kvpair = strLine.split(";");
    		String[] kv = kvpair[0].split("=");
    		if(kv.length==2){
    			this.currentWord = kvpair[0].split("=")[1];
    		}else{
    			this.currentWord = "";
    		}
    		this.inputText = this.currentWord;
    		// Set true here; setInputActive is the only member shown that sets it back to false.
    		this.inputActive = true;
    		this.startTime = System.currentTimeMillis();
    		for(int i=1;i<kvpair.length;i++){
    			String param = kvpair[i];
    			String[] pos = param.split(",");
    			if(pos.length==2){
    				// Pairs that are not both numeric, such as "10,abc" or "1,2,3", are skipped
    				// without a tap.
    				if(TestUtils.isNumeric(pos[0])&&TestUtils.isNumeric(pos[1])){
    					this.injector.tap(Integer.valueOf(pos[0]),Integer.valueOf(pos[1]));
    				}
    			}
    		}
		}else{
			String[] kvpair = strLine.split("\t");
	        if (kvpair.length > 2) {
	            this.currentWord = kvpair[1];
	            this.inputActive = true;
	            this.inputText = kvpair[0];
	            this.startTime = System.currentTimeMillis();
	            Log.i("hookime", this.startTime+" begin word="+this.currentWord);
	            // For example, "nihao" taps the mapped points for n, i, h, a and o, each followed
	            // by tapDelayMs*10 ms. Characters with no mapping are skipped with no pause.
	            for(int i=0;i<this.inputText.length();i++){
		            KeyPoint executeKey = keyMapper.getKeyPoint(""+this.inputText.charAt(i));
		            if (executeKey != null) {
		                injector.tap(executeKey.getX(), executeKey.getY());
		                this.sleepMs(this.tapDelayMs*10);
		            }
	            }
	            for (int i = 0; i < 4; i++) {
	                // 逐个发送点击事件
	                this.sleepMs(this.lineDelayMs);
	                injector.tap(this.currentKey.getX(), this.currentKey.getY());
	            }
	        }
		}
	}
    private void saveResult(String filename,String strLine){
    	String logFilePath = StorageUtil.getStoragePath()+ filename;
    	writeLineToFile(logFilePath, strLine);
    }
    
    /**
     * An interrupt ends the wait early and is swallowed, so the caller simply carries on.
     */
    private void sleepMs(int ms){
    	try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			
		}
    }
    /**
     * Flushes after every line so written text reaches the file even if close never runs. It does
     * nothing until createLogFile has opened out.
     */
    private void writeLog(String line){
    	
    	if(out!=null){
    		try {
				out.write(line+"\r\n");
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Opens, appends one CRLF-terminated line and closes on each call, so it needs no open writer.
     * createNewFile leaves an existing file untouched, and fileUrl is used exactly as given.
     */
    private void writeLineToFile(String fileUrl,String line){
    	File resultFile = new File(fileUrl);
        try {
        	resultFile.createNewFile();
        } catch (IOException e) {
            Toast.makeText(this,"Failed to create logfile in sd!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    	try {
        	OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream((resultFile),true),"UTF-8");
        	os.write(line+"\r\n");
        	os.flush();
        	os.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }  
    }

    /**
     * 开关wifi
     */
    private void setWifi(boolean enabled){
    	WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    	wifiManager.setWifiEnabled(enabled);
    }
    
    public static boolean isInputActive() {
        return inputActive;
    }
    
    public static int getCurrentStep(){
    	return currentStep;
    }
    
    
    /**
     * Starts PerformanceObseverService for the given package with fixed extras.
     * stopPerformanceService stops it only when imeInfo requests performance data.
     */
    private void startPerformanceService(String packageName){
		Intent intent = new Intent(this,PerformanceObseverService.class);
        intent.putExtra("packageName",packageName);
        intent.putExtra("needfw",false);
        intent.putExtra("delaytime",1000);
        startService(intent);
    }
    
    private void stopPerformanceService(){
    	// Needs imeInfo, which exists only when onCreate received extras.
    	if (imeInfo.isNeedPerformance()) {
            Intent intent = new Intent(TestActivityBackup.this,PerformanceObseverService.class);
            stopService(intent);
        }
    }
    
    /**
     * 返回输入法测试是否仍在运行
     */
    public static  boolean isRunning(){
    	return TestActivityBackup.running;
    }
    
    /**
     * 赋予设备可写入权限
     */
    private void enableTouchDevices(){
    	// Opens every input event node for writing through the root shell; tap injection needs
    	// this before the thread starts, and onDestroy restores their mode.
    	shell.rootShell.exec("chmod 666 /dev/input/event*");
    }
    
    /**
     * Expects "tap,sleep" in tapfreq.txt. For example, "30,800" gives 300 ms between character
     * taps and 800 ms around each line. Any other field count keeps the defaults. The first value
     * is assigned before the second is parsed, so if only the second fails, tapDelayMs keeps its
     * new value.
     */
    private void loadTapFrequency(){
    	File configFile = new File(StorageUtil.getStoragePath()+"/KPITestDir/tapfreq.txt");
    	if(!configFile.exists()){
    		Toast.makeText(this,"没有读到打字频率配置文件将使用默认值",Toast.LENGTH_SHORT).show();
    	}else{
	    	try (FileInputStream input = new FileInputStream(configFile)) {
				// Sizes the buffer from available() and fills it with a single read.
				byte[] buffer = new byte[input.available()];
    			input.read(buffer);
    			String s = new String(buffer);
    			String[] config = s.split(",");
    			if((config!=null)&&(config.length==2)){
    				tapDelayMs = Integer.parseInt(config[0]);
    				sleepDurationMs = Integer.parseInt(config[1]);
    			}
			} catch (IOException e) {
				Toast.makeText(this,"打字频率配置文件读取异常,将使用默认值",Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}catch(NumberFormatException e2){
				Toast.makeText(this,"打字频率配置文件读取异常,将使用默认值",Toast.LENGTH_SHORT).show();
				e2.printStackTrace();
			}
    	}
    }
    
    /**
     * 设置沉浸式状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupStatusBar(){
    	// The flag and tint are applied only on KitKat or later; earlier versions keep the default
    	// status bar.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            systemBarTint = new StatusBarHelper(this);
            systemBarTint.setStatusBarColor(getResources().getColor(R.color.doraemonblue));
            systemBarTint.setStatusBarVisible(true);
        }
    }

    private void bindViews() {
    	titleRightButton = (ImageView) findViewById(R.id.title_right_btn);
    	titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.title_back_btn);
        messageInput = (EditText) findViewById(R.id.et_test_message);
        // Turns off suggestions and asks for capital letters in a plain text field.
        messageInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS|InputType.TYPE_CLASS_TEXT);
        resultArea = (TextView) findViewById(R.id.result_area_id);
    }

    /**
     * Needs bindViews and imeInfo first. The text watcher is attached last, after the title and
     * back-button listener are set.
     */
    private void setupUi() {
        titleRightButton.setVisibility(View.GONE);
    	titleView.setText(imeInfo.getInputMethodName()+"测试界面");
        backButton.setOnClickListener(this);
        InputTextWatcher textWatcher = new InputTextWatcher(this);
        TestUtils.sleep(2000);
        messageInput.addTextChangedListener(textWatcher);
    }
    
    
    @Override
    public void onRestart() {
        super.onRestart();
        // Re-enables running after a stop, so a restarted activity can replay again.
        running = true;
    }

    @Override
    public void finish() {
    	super.finish();
    	// Clearing running makes replayScript's loop end at its next check. InputThread keeps the
    	// handler it was given, even though this field is nulled.
    	TestActivityBackup.running = false;
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        mainHandler = null;
    }

    @Override
    public void onDestroy() {
        TestActivityBackup.running = false;
        // Only the reference is dropped here; the replay loop ends through the running flag
        // cleared above.
        this.inputThread = null;
        if (injector != null) {
            // Reverts the chmod 666 from enableTouchDevices, which ran only when injector was
            // created.
            shell.rootShell.exec("chmod 660 /dev/input/event*"); // 恢复设备节点的权限
        }
        
        this.closeLogWriter();
        
        super.onDestroy();
    }

   
    @Override
    public void onClick(View v) {
        if(v == backButton){
            TestActivityBackup.this.finish();
        }
    }
    
    private void closeLogWriter(){
    	
        if(out!=null){
        	try {
            	out.flush();
        		out.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        }
    }
    
    /**
     * 完成测试，回收资源
     */
    public void finishTest(){
        // Order: WiFi on, injector released, a 10-second wait that blocks the caller, the
        // performance service stopped, then the result file mailed from the storage root plus
        // resultFilePath.
        setWifi(true); // 打开WiFi
        injector.release();
        TestUtils.sleep(10000);
        stopPerformanceService();
        MailSender.send("【哆啦A梦】按键响应评测结果","结果保存在附件",StorageUtil.getStoragePath()+this.resultFilePath);      
    }

    // 供 InputThread / InputTextWatcher / ReplayHandler 使用
    public static InputMethodConfig getImeInfo(TestActivityBackup activity) { return activity.imeInfo; }
    /**
     * These static helpers take the activity explicitly, so helper objects can read and write its
     * private fields without holding extra references.
     */
    public static RootChecker getShell(TestActivityBackup activity) { return activity.shell; }
    public static EditText getMessageInput(TestActivityBackup activity) { return activity.messageInput; }
    public static TextView getResultArea(TestActivityBackup activity) { return activity.resultArea; }
    public static InjectImplement getInjector(TestActivityBackup activity) { return activity.injector; }
    public static KeyMap getKeyMapper(TestActivityBackup activity) { return activity.keyMapper; }
    public static int getTapDelayMs(TestActivityBackup activity) { return activity.tapDelayMs; }
    public static KeyPoint getCurrentKey(TestActivityBackup activity) { return activity.currentKey; }
    public static void setCurrentKey(TestActivityBackup activity, KeyPoint key) { activity.currentKey = key; }
    public static int[] getCountSamples(TestActivityBackup activity) { return activity.countSamples; }
    public static double[] getCpuSamples(TestActivityBackup activity) { return activity.cpuSamples; }
    public static int getFrameCount(TestActivityBackup activity) { return activity.frameCount; }
    public static void setFrameCount(TestActivityBackup activity, int count) { activity.frameCount = count; }
    public static double getAverageValue(TestActivityBackup activity) { return activity.averageValue; }
    public static void setAverageValue(TestActivityBackup activity, double value) { activity.averageValue = value; }
    public static String getResultFilePath(TestActivityBackup activity) { return activity.resultFilePath; }
    /**
     * currentStep and inputActive are static, so these setters affect every instance, not just the
     * one the caller holds.
     */
    public static void setCurrentStep(int step) { currentStep = step; }
    public static void setInputActive(boolean active) { inputActive = active; }
    public static AtomicBoolean getRunningFlag(TestActivityBackup activity) { return activity.runningFlag; }
    public static long getTimeStamp(TestActivityBackup activity) { return activity.timeStamp; }
    public static void setTimeStamp(TestActivityBackup activity, long timeStamp) { activity.timeStamp = timeStamp; }
    public static long getStartTime(TestActivityBackup activity) { return activity.startTime; }
    public static String getInputText(TestActivityBackup activity) { return activity.inputText; }
    public static String getCurrentWord(TestActivityBackup activity) { return activity.currentWord; }
    public static int getTapCount(TestActivityBackup activity) { return activity.tapCount; }
    public static void setTapCount(TestActivityBackup activity, int count) { activity.tapCount = count; }
    public static int getSwipeCount(TestActivityBackup activity) { return activity.swipeCount; }
    public static void setSwipeCount(TestActivityBackup activity, int count) { activity.swipeCount = count; }
    public static double getPerfValue(TestActivityBackup activity) { return activity.perfValue; }
    public static void setPerfValue(TestActivityBackup activity, double value) { activity.perfValue = value; }
    public static String getStateId(TestActivityBackup activity) { return activity.stateId; }
    public static void setWifi(TestActivityBackup activity, boolean on) { activity.setWifi(on); }
    public static void sleepMs(TestActivityBackup activity, int ms) { activity.sleepMs(ms); }
    /**
     * Runs the replay on the caller's thread, so a background caller blocks for the whole script,
     * not the UI thread.
     */
    public static void replayScript(TestActivityBackup activity, String file, Handler handler) { activity.replayScript(file, handler); }
    public static void writeLineToFile(TestActivityBackup activity, String file, String line) { activity.writeLineToFile(file, line); }
    public static void startPerformanceService(TestActivityBackup activity, String pkg) { activity.startPerformanceService(pkg); }
    /**
     * The name is resolved under the storage root, and the opened writer is then shared by
     * appendLog.
     */
    public static void createLogFile(TestActivityBackup activity, String path) { activity.createLogFile(path); }
    public static void appendLog(TestActivityBackup activity, String line) { activity.writeLog(line); }
}
