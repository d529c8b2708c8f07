/*
 * Runs a sequence of update-check tasks for an input-method package as an Android service, one at
 * a time on a single background thread. onCreate registers a package-replaced receiver and
 * prepares the work directory, which also loads the expected version code and name from
 * config.txt. onStartCommand reads the version code of the APK in the work directory, picks the
 * current or legacy task set from boolean intent extras, and starts the first task with an
 * eight-minute timeout message. The receiver compares the replaced package's version with the
 * expected one and passes the outcome to finishTask, which records it and either starts the next
 * task or reports all results and stops the service.
 */
package com.evrovan.doraemonbox.tool.imeupdatechecker;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FastNonNorthInstalledLegacyTask;
import unnamed.FastNonNorthNotInstalledLegacyTask;
import unnamed.FastNorthInstalledLegacyTask;
import unnamed.ImageCollectTask;
import unnamed.ImmediateNorthNotInstalledLegacyTask;
import unnamed.NbsgLaunchTask;
import unnamed.NormalNonNorthInstalledLegacyTask;
import unnamed.NormalNorthInstalledLegacyTask;
import unnamed.BsgFullUpdateTask;
import unnamed.BsgUpdateTask;
import unnamed.NbsgFullUpdateTask;
import unnamed.NbsgUpdateTask;
import unnamed.NbsgAltUpdateTask;
import unnamed.TaskServicePngFilter;
import unnamed.TaskServiceHandler;
import unnamed.UpdateTask;
import unnamed.TestUtils;
import unnamed.RootChecker;
import unnamed.ShellResult;
import unnamed.StorageUtil;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class TaskService extends Service {
    // Shared with other classes through getLogTag.
    private static final String logTag = TaskService.class.getSimpleName();
    public final String updatedAction = "com.evrovan.IMEUpdateChecker.updated";
    public final String inputUrlPrefix = "http://updates.example/ime.html?expect=";
    // Static so code outside this instance can post to the same handler; onCreate points it at
    // this service's handler, and sendMessageToUi posts through it.
    public static Handler messageHandler;
    // One worker thread, so submitted tasks run strictly one after another.
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    // Ordered task list built by onStartCommand; taskIndex points at the current entry, and
    // finishTask fills in each entry's result.
    private List<UpdateTask> tasks = new ArrayList<UpdateTask>();
    // Set when the first task starts; while true, a repeated start only shows a toast instead of
    // building and starting a second run.
    private boolean running = false;
    private int taskIndex = 0;
    // Folder under StorageUtil's storage root, set by prepareWorkDir; holds config.txt, the APKs
    // and the helper jar.
    public static String workDir;
    // Read from the APK archive in workDir; 260 selects the current task set, and any other value,
    // including the initial 0, selects the legacy set.
    public static int apkVersionCode = 0;

    // Parsed from config.txt by loadConfig; the receiver compares the installed package against
    // these.
    public static int expectedVersionCode = 0;
    public static String expectedVersionName = "";
    // Titles used in UI messages and the final report; both task builders reuse them, so one title
    // can label different task classes.
    public final String labelFastNorthInstalled = "高速升级-北上广-已安装助手", labelNormalNorthInstalled = "普通升级-北上广-已安装助手",
            labelImmediateNorthNotInstalled = "马上升级-北上广-未安装助手",
            labelFastNonNorthInstalled = "高速升级-非北上广-已安装助手", labelNormalNonNorthInstalled = "普通升级-非北上广-已安装助手",
            labelFastNonNorthNotInstalled = "高速升级-非北上广-未安装助手",
            labelNormalNonNorthNotInstalled = "普通升级-非北上广-未安装助手";

    // Target of the delayed timeout messages posted by scheduleTimeout.
    public Handler handler = new TaskServiceHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        messageHandler = handler;
        IntentFilter intentfilter = new IntentFilter(
                "android.intent.action.PACKAGE_REPLACED");
        // PACKAGE_REPLACED broadcasts carry a package: URI, so the filter needs this scheme to
        // match them.
        intentfilter.addDataScheme("package");
        registerReceiver(updatedReceiver, intentfilter);
        // Sets workDir, which onStartCommand relies on, and loads the expected versions.
        prepareWorkDir();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending timeout messages so none are delivered after the service is gone.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(updatedReceiver);
        // shutdown lets a running task finish but accepts no new ones.
        executor.shutdown();
    }

    // Each true extra appends its tasks in a fixed order; e.g. BSG_WITH_MT and NOBSG_WITHOUT_MT
    // both set give four tasks, the two from the first block ahead of the two from the last.
    private void buildLegacyTasks(Intent intent) {

        if (intent.getBooleanExtra("BSG_WITH_MT", false)) {
            tasks.add(new UpdateTask(TaskService.this, labelFastNorthInstalled,
                    new FastNorthInstalledLegacyTask(TaskService.this)));
            tasks.add(new UpdateTask(TaskService.this, labelNormalNorthInstalled,
                    new NormalNorthInstalledLegacyTask(TaskService.this)));
        }
        if (intent.getBooleanExtra("BSG_WITHOUT_MT", false)) {
            tasks.add(new UpdateTask(TaskService.this, labelImmediateNorthNotInstalled,
                    new ImmediateNorthNotInstalledLegacyTask(TaskService.this)));
        }
        if (intent.getBooleanExtra("NOBSG_WITH_MT", false)) {
            tasks.add(new UpdateTask(TaskService.this, labelFastNonNorthInstalled,
                    new FastNonNorthInstalledLegacyTask(TaskService.this)));
            tasks.add(new UpdateTask(TaskService.this, labelNormalNonNorthInstalled,
                    new NormalNonNorthInstalledLegacyTask(TaskService.this)));
        }
        if (intent.getBooleanExtra("NOBSG_WITHOUT_MT", false)) {
            tasks.add(new UpdateTask(TaskService.this, labelFastNonNorthNotInstalled,
                    new FastNonNorthNotInstalledLegacyTask(TaskService.this)));
            tasks.add(new UpdateTask(TaskService.this, labelNormalNonNorthNotInstalled,
                    new NbsgLaunchTask(TaskService.this)));
        }

    }

    // Uninstalls through a root shell only when the package is found; if it is not installed,
    // getPackageInfo throws and only the stack trace is printed.
    private void uninstallPackage(String packageName) {
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                RootChecker checker = new RootChecker();
                ShellResult cmdResult = checker.shell.execute("pm uninstall " + packageName);
                // Shell errors are only logged here, while installSogou passes them to
                // AssistApplication.reportError.
                if (cmdResult.error != null && !cmdResult.error.isEmpty()) {
                    Log.e(logTag, cmdResult.error);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Same extras as buildLegacyTasks, but one task per extra except the last, which adds two
    // tasks after all others.
    private void buildCurrentTasks(Intent intent) {
        if (intent.getBooleanExtra("BSG_WITH_MT", false)) {
            tasks.add(new UpdateTask(TaskService.this, labelFastNorthInstalled,
                    new BsgFullUpdateTask(TaskService.this)));
        }
        if (intent.getBooleanExtra("BSG_WITHOUT_MT", false)) {
            tasks.add(new UpdateTask(TaskService.this, labelImmediateNorthNotInstalled,
                    new BsgUpdateTask(TaskService.this)));
        }
        if (intent.getBooleanExtra("NOBSG_WITH_MT", false)) {
            tasks.add(new UpdateTask(TaskService.this, labelFastNonNorthInstalled,
                    new NbsgFullUpdateTask(TaskService.this)));
        }
        // 普通任务放到最后
        if (intent.getBooleanExtra("NOBSG_WITHOUT_MT", false)) {
            tasks.add(new UpdateTask(TaskService.this, labelFastNonNorthNotInstalled,
                    new NbsgUpdateTask(TaskService.this)));
            tasks.add(new UpdateTask(TaskService.this, labelNormalNonNorthNotInstalled,
                    new NbsgAltUpdateTask(TaskService.this)));
        }
    }

    private void sendMessageToUi(String message) {
        // Reads the static handler, so onCreate must have run first.
        Message msg = messageHandler.obtainMessage(0x10001);
        Bundle bundleMessage = new Bundle();
        bundleMessage.putString("msg", message);
        msg.setData(bundleMessage);
        messageHandler.sendMessage(msg);
    }

    public static String getLogTag() {
        return logTag;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-read on every start because the APK in workDir may have changed; the value chooses
        // the task set below.
        readApkVersionCode();

        // A stop request ends the service without building or starting tasks.
        if (intent != null && intent.getBooleanExtra("stop", false)) {
            stopSelf();
        } else if (running) {
            Toast.makeText(this, "正在执行任务，请不要重复点击", Toast.LENGTH_SHORT).show();
        } else {

            if (intent != null) {
                if (apkVersionCode == 260) {
                    buildCurrentTasks(intent);
                } else {
                    buildLegacyTasks(intent);
                }
            }

            // Deletes files accepted by TaskServicePngFilter from an earlier run before the first
            // task starts.
            clearWorkDir();
            taskIndex = 0;

            if (!tasks.isEmpty()) {
                running = true;
                sendMessageToUi("start task=" + tasks.get(taskIndex).title);
                executor.execute(tasks.get(taskIndex).task);
                // Armed right after the first task is submitted; the message carries index 0.
                scheduleTimeout();
            }
        }
        // START_STICKY lets the system restart the service after it is killed, in which case
        // intent may be null and no tasks are built.
        return START_STICKY;
    }

    // Reads the whole file and expects exactly two parts split on ';'; e.g. "1234; 5.6.7" gives
    // expectedVersionCode 1234 and expectedVersionName "5.6.7". Any other part count leaves the
    // previous values, and each failure kind shows its own toast.
    private void loadConfig() {
        FileInputStream fis;
        File file = new File(workDir + File.separator + "config.txt");
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            String[] parts = (new String(buffer)).split(";");
            if (parts != null && parts.length == 2) {
                expectedVersionCode = Integer.parseInt(parts[0].trim());
                expectedVersionName = parts[1].trim();
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "没有找到配置文件config.txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "读取配置文件config.txt失败,请检查格式是否正确", Toast.LENGTH_LONG).show();
        } catch (NumberFormatException e) {
            Toast.makeText(this, "versioncode 读取失败", Toast.LENGTH_LONG).show();
        }
    }

    // A missing directory makes listFiles return null, which is skipped; only files the filter
    // accepts are deleted.
    private void clearWorkDir() {
        File dir = new File(workDir);
        File[] oldFiles = dir.listFiles(new TaskServicePngFilter(this));
        if (oldFiles != null) {
            for (int i = 0; i < oldFiles.length; i++) {
                if (oldFiles[i].exists()) {
                    oldFiles[i].delete();
                }
            }
        }
    }

    // Posts a message carrying the task index current when armed, delayed 1000 * 60 * 8 = 480000
    // ms, i.e. eight minutes; TaskServiceHandler receives it.
    public void scheduleTimeout() {
        Message msg = handler.obtainMessage(0x10002);
        Bundle bundleMessage = new Bundle();
        bundleMessage.putInt("taskcnt", taskIndex);
        msg.setData(bundleMessage);
        handler.sendMessageDelayed(msg, 1000 * 60 * 8);
    }

    // Uninstalls the old package, installs the APK from workDir, then enables it and sets it as
    // the current input method; each shell error goes to reportError without stopping the later
    // steps. It then waits 5 s and a further 10 s for version 260 or 70 s otherwise, blocking the
    // calling thread for 15 or 75 s.
    private void installSogou() {
        uninstallPackage("com.sohu.inputmethod.sogou");
        RootChecker checker = new RootChecker();
        ShellResult cmdResult;

        cmdResult = checker.shell.execute("pm install -r " + workDir + File.separator + "sogouinput.apk");
        if (cmdResult.error != null && !cmdResult.error.isEmpty()) {
            AssistApplication.reportError(cmdResult.error);
        }
        cmdResult = checker.shell
                .execute("ime enable com.sohu.inputmethod.sogou/.SogouIME");
        if (cmdResult.error != null && !cmdResult.error.isEmpty()) {
            AssistApplication.reportError(cmdResult.error);
        }
        cmdResult = checker.shell
                .execute("ime set com.sohu.inputmethod.sogou/.SogouIME");
        if (cmdResult.error != null && !cmdResult.error.isEmpty()) {
            AssistApplication.reportError(cmdResult.error);
        }
        sendMessageToUi("sogouinput installed");

        try {
            Thread.sleep(1000 * 5);
        } catch (InterruptedException e) {
        }
        // Refreshes apkVersionCode so the wait below matches the APK just installed.
        readApkVersionCode();

        if (apkVersionCode == 260) {
            try {
                Thread.sleep(1000 * 10);
            } catch (InterruptedException e) {
            }
        } else {
            try {
                Thread.sleep(1000 * 70);
            } catch (InterruptedException e) {
            }
        }

    }

    // getPackageArchiveInfo returns null when the file is missing or cannot be parsed;
    // apkVersionCode then keeps its earlier value.
    private void readApkVersionCode() {
        PackageManager pm = getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(workDir + File.separator + "sogouinput.apk", PackageManager.GET_ACTIVITIES);
        if (info != null) {
            apkVersionCode = info.versionCode;
        }
    }

    // An empty result means no version difference and is stored as PASS; any other text is stored
    // as is. The index is incremented even when already past the end, so a call after the last
    // task also ends in reportResults and stopSelf.
    public void finishTask(String result) {
        if (taskIndex < tasks.size()) {
            if (result.isEmpty()) {
                tasks.get(taskIndex).result = "PASS";
            } else {
                tasks.get(taskIndex).result = result;
            }
        }
        taskIndex++;
        if (taskIndex < tasks.size()) {
            sendMessageToUi("start task=" + tasks.get(taskIndex).title);
            // Armed before the next task is submitted; the bundle captures the new index.
            scheduleTimeout();
            executor.execute(tasks.get(taskIndex).task);
        } else {
            sendMessageToUi("发送结果");
            reportResults();
            stopSelf();
        }
    }

    // Static accessors let other classes reach this service's private index and install helpers.
    public static int getTaskIndex(TaskService service) {
        return service.taskIndex;
    }

    public static void uninstallPackageFor(TaskService service, String packageName) {
        service.uninstallPackage(packageName);
    }

    public static void installSogouFor(TaskService service) {
        service.installSogou();
    }

    // Resolves the URL through UrlLauncher.resolve, then reads the body line by line and joins the
    // lines with no separator, so "a\nb" becomes "ab". Any exception leaves the result null.
    public String fetchUrl(String url) {
        String response = null;

        HttpURLConnection urlConnection = null;
        InputStreamReader isr = null;

        try {
            URL myFileUrl = new URL(unnamed.UrlLauncher.resolve(url));
            urlConnection = (HttpURLConnection) myFileUrl.openConnection();
            isr = new InputStreamReader(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            StringBuffer responseBuffer = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                responseBuffer.append(line);
            }
            response = responseBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure, releasing the connection and the reader.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }


    // Registered in onCreate and unregistered in onDestroy.
    public UpdatedReceiver updatedReceiver = new UpdatedReceiver();

    public class UpdatedReceiver extends BroadcastReceiver {

        private final String tag = UpdatedReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                return;
            }
            // The data is package:<name>, so the scheme-specific part is the bare package name.
            String pkg = intent.getData().getSchemeSpecificPart();
            if (pkg.equals("com.sohu.inputmethod.sogou")) {
                checkInstalledVersion(context);
            }
        }

        /**
         * Compares the installed version code and name with the values from config.txt; e.g.
         * expected 1234 but installed 1200 gives "vc expect value=1234,actual value=1200\n". The
         * text, empty when both match, goes to finishTask. If the package is not found, the
         * exception is swallowed and finishTask is not called.
         */
        private void checkInstalledVersion(Context context) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info;
            String errorInfo = "";
            try {
                info = pm.getPackageInfo("com.sohu.inputmethod.sogou", PackageManager.GET_META_DATA);
                if (info.versionCode != expectedVersionCode) {
                    Log.e(tag, "vc expect value=" + expectedVersionCode
                            + ",actual value=" + info.versionCode);
                    errorInfo = "vc expect value=" + expectedVersionCode
                            + ",actual value=" + info.versionCode + "\n";
                }
                if (!info.versionName.equals(expectedVersionName)) {
                    Log.e(tag, "vn expect value=" + expectedVersionName
                            + ",actual value=" + info.versionName);
                    errorInfo += "vn expect value=" + expectedVersionName
                            + ",actual value=" + info.versionName;
                }

                Log.i(tag, "Finish checking");
                finishTask(errorInfo);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    // mkdir creates only the final folder, so the storage root must already exist. The helper jar
    // is copied in before loadConfig reads config.txt from the same folder.
    public void prepareWorkDir() {
        workDir = StorageUtil.getStorageRoot()
                + File.separator
                + "SogouIMEUpdate";
        File desDir = new File(workDir);
        if (!desDir.exists()) {
            desDir.mkdir();
        }
        TestUtils.copyAsset("update_checker.jar", workDir + File.separator + "update_checker.jar");
        loadConfig();
    }

    // Builds one row per task as title, tab, result, then "</br>"; e.g. two tasks give
    // "T1\tPASS</br>T2\tvc expect ...</br>". ImageCollectTask receives the text on a new thread so
    // the caller is not blocked.
    public void reportResults() {
        String result = "";
        for (UpdateTask item : tasks) {
            result += item.title;
            result += "\t";
            result += item.result;
            result += "</br>";
        }

        Thread sendThread = new Thread(new ImageCollectTask(this, result));
        sendThread.start();
    }

    // Installs mobiletool.apk from workDir through a root shell; on success it force-stops the
    // installed package and notifies the UI, and on failure it only reports the error.
    public void installMobileTool() {
        RootChecker checker = new RootChecker();
        ShellResult cmdResult;

        cmdResult = checker.shell.execute("pm install -r "
                + workDir + File.separator + "mobiletool.apk");
        if (cmdResult.error != null && !cmdResult.error.isEmpty()) {
            AssistApplication.reportError(cmdResult.error);
        } else {
            checker.shell.execute("am force-stop com.evrovan.androidtool");
            sendMessageToUi("安装助手完成");
            Log.i(logTag, "mobiletool installed");
        }
    }

}
