/*
 * Monitors one target package's CPU, memory and traffic as a foreground service, with an optional
 * draggable overlay. onStartCommand reads "packageName", posts the notification and looks up the
 * package's processes; if none are found it stops itself. Otherwise it writes the header of an
 * .xls result file, builds a PerformanceSampler from the pids and uid, and can inflate and show
 * the overlay before posting refreshTask after one second. Each refresh pass goes through
 * refreshFloatData into updateFloatView, which samples once, feeds the charts (MonitorDataManager),
 * adds a result row and rewrites the overlay text. onDestroy removes the overlay, cancels
 * refreshTask, clears MonitorDataManager, writes the result file, broadcasts the stop and starts a
 * mail task thread. The static accessors at the end give listener and task
 * classes built with this service access to its private state.
 */
package com.evrovan.doraemonbox.tool.performance.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.performance.PerformanceActivity;
import com.evrovan.mobiletoolassist.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import unnamed.BitmapUtil;
import unnamed.FloatViewTouchListener;
import unnamed.MemoryMonitor;
import unnamed.MonitorDataManager;
import unnamed.ProcessEntry;
import unnamed.ProcessTable;
import unnamed.HideFloatViewClickListener;
import unnamed.SendResultMailTask;
import unnamed.ServiceUpdateTask;
import unnamed.StopServiceClickListener;
import unnamed.StoragePaths;
import unnamed.PerformanceSampler;

@SuppressWarnings({ "javadoc", "deprecation" })
public class PerformanceObseverService extends Service {

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private View floatView;
    // Touch coordinates for the overlay touch listener, which sets them through the static setters
    // below and also reads and writes lastRawX/lastRawY directly.
    public float lastRawX;
    public float lastRawY;
    private float downX;
    private float downY;
    private Button stopButton;
    private Button wifiButton;
    private TextView cpuView;
    private TextView trafficView;
    private TextView memUnusedView;
    private DecimalFormat decimalFormat;


    private String packageName;
    private Handler handler = new Handler();


    // This is static and reassigned from AssistApplication on every start, so onDestroy and
    // updateFloatView see the latest start's choice.
    public static boolean floatViewShown = true;
    // Holds milliseconds: a setting of 2 seconds becomes 2000.
    public static int interval = 1000;
    private boolean appNotStarted = false;
    public float offsetX = 0;
    public float offsetY = 0;
    private MemoryMonitor deviceInfo;
    // Static, so other classes can read the path of the most recent result file; exportResult sets
    // it before any write is attempted.
    public static String resultFilePath;
    private WritableWorkbook workbook = null;
    private WritableSheet sheet = null;
    private ProcessTable processInfo;
    private PerformanceSampler monitor;
    // While true, updateFloatView samples and feeds the chart but leaves the overlay text alone;
    // it is set through setDragging.
    private boolean suspended = false;
    // Cleared in onCreate and set in onDestroy, so other classes can tell whether the service has
    // ended.
    public static boolean destroyed = false;

    private Runnable refreshTask = new ServiceUpdateTask(this);

    @SuppressWarnings("unchecked")
	private void updateFloatView() {
        // Index meanings follow the labels below: 0 app CPU, 1 total CPU, 2 traffic in KB ("-1"
        // when unavailable), 3 app memory in MB, 4 free memory in MB.
        ArrayList<String> values = this.monitor.sample();
        // The total CPU value goes onto the chart at x equal to the current point count, so each
        // sample lands one step to the right. This happens even when the overlay is disabled.
        PerformanceActivity.localCpuItem.addPoint(PerformanceActivity.localCpuItem.getPointCount(), Double.valueOf(values.get(1)).doubleValue());
        ArrayList<Double> metrics = new ArrayList<Double>();
        for (String value : values) {
            metrics.add(Double.valueOf(value));
        }
        MonitorDataManager.getInstance().updateMetrics(metrics);
        writeRow(monitor.getRow());
        if (!floatViewShown) {
            return;
        }
        if (!values.isEmpty()) {
            String appCpu = values.get(0);
            String totalCpu = values.get(1);
            String traffic = values.get(2);
            boolean inMegabytes = false;
            double trafficMb = 0D;
            if (!"".equals(traffic) && !"-1".equals(traffic)) {
                int trafficKb = Integer.parseInt(traffic);
                // The check is strict, so "1024" stays as 1024KB, while "1536" becomes 1.5 and is
                // shown as 1.5MB.
                if (trafficKb > 1024) {
                    inMegabytes = true;
                    trafficMb = trafficKb / 1024.0;
                }
            }
            if (appCpu != null && totalCpu != null && !suspended) {
                memUnusedView.setText((new StringBuilder()).append("应用/剩余内存:")
                        .append(values.get(3)).append("MB").append("/")
                        .append(values.get(4)).append("MB").toString());
                cpuView.setText((new StringBuilder()).append("应用/总体CPU:")
                        .append(appCpu).append("%").append("/").append(totalCpu)
                        .append("%").toString());
                if ("-1".equals(traffic))
                    trafficView.setText("流量:N/A");
                else if (inMegabytes)
                    trafficView.setText((new StringBuilder()).append("应用流量:")
                            .append(decimalFormat.format(trafficMb)).append("MB")
                            .toString());
                else
                    trafficView.setText((new StringBuilder()).append("应用流量:")
                            .append(traffic).append("KB").toString());
            }
            // An app memory of "0" together with "0.00" app CPU is taken to mean the target app is
            // not running. The flag is set and the stop is broadcast, but the service is not
            // stopped here.
            if ("0".equals(values.get(3)) && "0.00".equals(appCpu)) {
                Toast.makeText(this, "被测APP貌似没有启动哦", Toast.LENGTH_LONG).show();
                appNotStarted = true;
                sendBroadcast(new Intent("ACTION_PERFORMANCE_SERVICE_STOPED"));
                return;
            }
        }
        return;
    }

    private void showFloatWindow() {
    	// Records in the "float_flag" preferences that the overlay has been shown.
    	SharedPreferences floatFlagPreferences = getSharedPreferences("float_flag", Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = floatFlagPreferences.edit();
        editor.putInt("float", 1);
        editor.apply();
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // A TYPE_SYSTEM_ALERT window draws over other apps and needs the system alert window
        // permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // windowManager becomes non-null only here, which is what onDestroy checks before it calls
        // removeView.
        windowManager.addView(floatView, layoutParams);

        // The listener gets the service so that it can drag the overlay through the static setters
        // and getLayoutParams.
        floatView.setOnTouchListener(new FloatViewTouchListener(this));
    }


    private void exportResult() {
        // The name has minute resolution, so two runs in the same minute get the same name; the
        // older file is deleted first.
        String tempFilePath = StoragePaths.getResultDir() + File.separator
                + "Result_"
                + new SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.CHINA)
                        .format(new Date(System.currentTimeMillis()))
                + ".xls";
        resultFilePath = tempFilePath;
        File file = new File(tempFilePath);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            workbook = Workbook.createWorkbook(file);

            PackageInfo packageInfo = BitmapUtil.getPackageInfo(packageName);

            // Rows 0 to 5 hold label and value pairs in columns 0 and 1, and row 6 holds the
            // column headers for the samples.
            sheet = workbook.createSheet("性能测试结果", 0);
            sheet.addCell(new Label(0, 0, "应用包名："));
            sheet.addCell(new Label(1, 0, packageName));
            sheet.addCell(new Label(0, 1, "versionName"));
            sheet.addCell(new Label(1, 1, packageInfo.versionName));
            sheet.addCell(new Label(0, 2, "versionCode"));
            sheet.addCell(new Label(1, 2, String.valueOf(packageInfo.versionCode)));
            sheet.addCell(new Label(0, 3, "设备总内存"));
            sheet.addCell(new Label(1, 3, String.valueOf(
                    deviceInfo.getTotalMemory() / 1024)));// kb转mb
            sheet.addCell(new Label(0, 4, "安卓版本"));
            sheet.addCell(new Label(1, 4, deviceInfo.getAndroidVersion()));
            sheet.addCell(new Label(0, 5, "设备名称"));
            sheet.addCell(new Label(1, 5, deviceInfo.getDeviceName()));

            sheet.addCell(new Label(0, 6, "时间"));
            // With two processes, the PSS headers fill columns 1 to 2, free memory 3, per-process
            // CPU 4 to 5, total CPU 6, upload 7 and download 8.
            int col = 1;

            ArrayList<ProcessEntry> processEntries = processInfo.getEntries();
            for (ProcessEntry entry : processEntries) {
                sheet.addCell(new Label(col, 6, "进程("
                        + entry.label + ")内存PSS值(MB)"));
                col += 1;
            }
            sheet.addCell(new Label(col, 6, "剩余内存(MB)"));
            col += 1;
            for (ProcessEntry entry : processEntries) {
                sheet.addCell(new Label(col, 6, "进程("
                        + entry.label + ")占用CPU率(%)"));
                col += 1;
            }
            sheet.addCell(new Label(col, 6, "CPU总使用率(%)"));
            col += 1;
            sheet.addCell(new Label(col, 6, "上行流量(KB)"));
            col += 1;
            sheet.addCell(new Label(col, 6, "下行流量(KB)"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    // One result row under the header: the time, then the sampler's columns.
    private void writeRow(ArrayList<String> row) {
        if (sheet == null) {
            return;
        }
        int line = sheet.getRows();
        try {
            sheet.addCell(new Label(0, line, new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date())));
            for (int i = 0; i < row.size(); i++) {
                sheet.addCell(new Label(i + 1, line, row.get(i)));
            }
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    // Writes the sheet to the result file and closes it (before the result is mailed).
    private void closeResult() {
        if (workbook == null) {
            return;
        }
        try {
            try {
                workbook.write();
            } finally {
                workbook.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
        workbook = null;
        sheet = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

	@Override
    public void onCreate() {
        super.onCreate();
        appNotStarted = false;
        destroyed = false;
        deviceInfo = new MemoryMonitor();
        // At most two fraction digits and none forced, so 1.5 prints as "1.5" and 3.0 prints as
        // "3".
        decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (windowManager != null)// windowManager需要添加进去过，不然无法 removeView
            if (floatViewShown)
                windowManager.removeView(floatView);
        // Removing the pending refreshTask ends the refresh loop, so no further samples touch the
        // overlay after it is removed.
        handler.removeCallbacks(refreshTask);
        destroyed = true;
        MonitorDataManager.getInstance().clear();
        closeResult();
        sendBroadcast(new Intent("ACTION_PERFORMANCE_SERVICE_STOPED"));
        // The mail task runs on its own thread, which keeps its work off the main thread where
        // onDestroy runs.
        new Thread(new SendResultMailTask(this)).start();

        stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        interval = AssistApplication.getRefreshSeconds()*1000;
        // With a null intent nothing is started, and the service simply returns START_NOT_STICKY.
        if (intent != null) {
            sendBroadcast(new Intent("ACTION_PERFORMANCE_SERVICE_STARTED"));

            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getBaseContext(), 0, new Intent(this, AssistActivity.class),
                    0);
            android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(
                    this);
            builder
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_notify_perf_t)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.tool_performance))
                    .setWhen(System.currentTimeMillis()).setAutoCancel(false)
                    .setContentTitle("性能监控");

            builder.setOngoing(true);

            this.packageName = intent.getExtras().getString("packageName");
            builder.setContentText((new StringBuilder()).append("当前应用：")
                    .append(this.packageName).toString());
            startForeground(startId, builder.build());

            processInfo = BitmapUtil.getProcessTable(packageName);
            if (processInfo == null) {
                Toast.makeText(this, "没有找到被测APP的进程", Toast.LENGTH_LONG).show();
                // stopSelf leads to onDestroy, so the stop broadcast and the mail task run even
                // when no process was found.
                stopSelf();
            } else {
                // The result file header is written before the sampler is built and before the
                // first refresh is posted.
                exportResult();
                monitor = new PerformanceSampler(getBaseContext(), processInfo.getPids(),
                        Integer.toString(processInfo.getUid()));
                floatViewShown=AssistApplication.isFloatWindowEnabled();
                if (floatViewShown) {
                	this.floatView = LayoutInflater.from(this).inflate(R.layout.floating_performance_test, null);
                    memUnusedView = (TextView) floatView.findViewById(R.id.memunused);
                    // The view with id memtotal is the one updateFloatView fills with the CPU
                    // text.
                    cpuView = (TextView) floatView.findViewById(R.id.memtotal);
                    trafficView = (TextView) floatView.findViewById(R.id.traffic);
                    stopButton = (Button) floatView.findViewById(R.id.stop);
                    stopButton.setOnClickListener(new StopServiceClickListener(this));
                    wifiButton = (Button) floatView.findViewById(R.id.wifi);
                    wifiButton.setOnClickListener(new HideFloatViewClickListener(this));

                    showFloatWindow();
                }
                // The first sample comes one second after start, whatever interval is.
                handler.postDelayed(refreshTask, 1000);
            }
        }
        return Service.START_NOT_STICKY;
    }

    // Each setter stores the value in the given service and returns that same value to the caller.
    public static float setDownY(PerformanceObseverService service, float value)
    {
      service.downY = value;
      return value;
    }

    public static float setRawY(PerformanceObseverService service, float value)
    {
      service.lastRawY = value;
      return value;
    }

    public static float setDownX(PerformanceObseverService service, float value)
    {
      service.downX = value;
      return value;
    }

    public static float setRawX(PerformanceObseverService service, float value)
    {
      service.lastRawX = value;
      return value;
    }

    public static boolean setDragging(PerformanceObseverService service, boolean value)
    {
      service.suspended = value;
      return value;
    }

    public static View getFloatView(PerformanceObseverService service)
    {
      return service.floatView;
    }

    public static WindowManager getWindowManager(PerformanceObseverService service)
    {
      return service.windowManager;
    }

    public static WindowManager.LayoutParams getLayoutParams(PerformanceObseverService service)
    {
      return service.layoutParams;
    }

    // Runs one sample and display pass through updateFloatView, and must be called on the main
    // thread because it touches views.
    public static void refreshFloatData(PerformanceObseverService service)
    {
      service.updateFloatView();
    }

    public static Handler getHandler(PerformanceObseverService service)
    {
      return service.handler;
    }

    public static boolean isStopRequested(PerformanceObseverService service)
    {
      return service.appNotStarted;
    }
}
