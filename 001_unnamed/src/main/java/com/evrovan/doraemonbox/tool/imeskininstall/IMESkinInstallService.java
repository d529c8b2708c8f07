/*
 * Runs a started service that installs skin files one at a time. onStartCommand rebuilds the queue
 * from the files in a fixed external-storage directory that SsfFileFilter accepts. It then starts
 * a file observer on a screenshot subdirectory, which reports to the shared handler, and calls
 * installNext. installNext pops the head file, publishes its path and name in static fields, posts
 * message 999 with the path, and schedules two delayed 1001 messages. On an empty queue it runs
 * SkinInstallCompleteTask on a new thread and stops the service.
 */
package com.evrovan.doraemonbox.tool.imeskininstall;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import unnamed.SkinFileObserver;
import unnamed.SkinInstallCompleteTask;
import unnamed.SkinInstallHandler;
import unnamed.SsfFileFilter;
import unnamed.TestUtils;

public class IMESkinInstallService extends Service {

    /**
     * 当前执行安装的皮肤文件路径
     */
    public static String currentSkinPath = null;
    /**
     * Holds the current file name with every ".ssf" removed, so "blue.ssf" becomes "blue"; static,
     * so other classes read it without an instance.
     */
    public static String currentSkinName = null;
    private SkinFileObserver observer = null;
    /**
     * The observer and installNext post to this one handler, so removing 1001 here also covers
     * timeouts that an earlier file queued.
     */
    private final SkinInstallHandler handler = new SkinInstallHandler(this);
    /**
     * Stays null until the first onStartCommand; addPendingFile ignores paths until then.
     */
    private LinkedList<File> pendingFiles = null;
    /**
     * Evaluates to 35000 ms, so the two timeouts below land at 17500 ms and 35000 ms.
     */
    private final int timeoutMillis = 3500 * 10;
    /**
     * Only ever grows: loadSkinFiles replaces pendingFiles but leaves this list alone, so isQueued
     * stays true for a path once it has been added.
     */
    private ArrayList<String> queuedPaths = new ArrayList<String>();

    public void installNext() {
        handler.removeMessages(1001);
        if (pendingFiles.isEmpty()) {
            Toast.makeText(this, "皮肤安装执行完毕", Toast.LENGTH_SHORT).show();
            // The completion task runs on its own thread while stopSelf ends the service;
            // onDestroy then stops the observer.
            Thread completeThread = new Thread(new SkinInstallCompleteTask(this));
            completeThread.start();
            stopSelf();
            return;
        }
        // pop takes the head, so files run in the order listFiles returned them, followed by any
        // paths appended later through addPendingFile.
        File nextSkinFile = pendingFiles.pop();
        if (nextSkinFile != null) {
            currentSkinPath = nextSkinFile.getAbsolutePath();
            currentSkinName = nextSkinFile.getName().replace(".ssf", "");
            // The path travels in the message data under the key "path", as well as in the static
            // field above.
            Message message = handler.obtainMessage(999);
            Bundle bundle = new Bundle();
            bundle.putString("path", currentSkinPath);
            message.setData(bundle);
            handler.sendMessage(message);
            Toast.makeText(IMESkinInstallService.this, "当前剩余未执行数:"
                    + pendingFiles.size(), Toast.LENGTH_SHORT).show();
            // Two 1001 messages are queued per file, one at 17.5 s and one at 35 s; those still
            // pending are dropped when the next file starts.
            handler.sendMessageDelayed(handler.obtainMessage(1001), timeoutMillis / 2);
            handler.sendMessageDelayed(handler.obtainMessage(1001), timeoutMillis);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command rescans the disk and replaces the queue, so files still waiting from
        // an earlier start are dropped.
        loadSkinFiles();
        // The observer is created once per service instance, so repeated start commands do not
        // stack watchers.
        if (observer == null) {
            observer = new SkinFileObserver(Environment.getExternalStorageDirectory() + "/sogou/sga/screenShot/", handler);
            observer.startWatching();
        }
        installNext();
        // With START_STICKY the system may recreate the service and pass a null intent; the intent
        // is never read here, so the rescan still runs.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observer != null) {
            observer.stopWatching();
        }
    }

    private void loadSkinFiles() {
        File skinsFile = new File(Environment.getExternalStorageDirectory(), "sogou/sga/");
        // listFiles returns null when the directory is missing or unreadable; the queue then stays
        // empty and installNext finishes at once.
        File[] skins = skinsFile.listFiles(new SsfFileFilter(IMESkinInstallService.this));
        pendingFiles = new LinkedList<File>();
        if (skins != null) {
            pendingFiles.addAll(Arrays.asList(skins));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Brings the input method app to the front, blocks the calling thread for 2 s, then asks the
     * system to view the skin file.
     */
    private void launchSkin(String path) {
        if (path != null) {
            PackageManager pm = getPackageManager();
            // getLaunchIntentForPackage returns null when the package is not installed; nothing is
            // opened then, and the 1001 checks move on to the next skin.
            Intent launchInput = pm.getLaunchIntentForPackage("com.sohu.inputmethod.sogou");
            if (launchInput == null) {
                return;
            }
            // NEW_TASK is required when an activity is started from a Service context; CLEAR_TASK
            // starts the app's task afresh.
            launchInput.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launchInput);
            TestUtils.sleep(2 * 1000);
            Intent viewIntent = new Intent();
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewIntent.setAction(Intent.ACTION_VIEW);
            // The viewing activity must declare a filter for a file URI with the type "ssf" for
            // this start to resolve.
            viewIntent.setDataAndType(Uri.fromFile(new File(path)), "ssf");
            startActivity(viewIntent);
        }
    }

    /**
     * Appends the file to the tail, behind files already waiting, and records the path for
     * isQueued.
     */
    private void addPendingFile(String path) {
        if (pendingFiles != null) {
            File file = new File(path);
            pendingFiles.add(file);
            queuedPaths.add(path);
        }
    }

    /**
     * Compares exact path strings, so the same file written differently does not match.
     */
    public boolean isQueued(String path) {
        return queuedPaths.contains(path);
    }

    /**
     * Static forwarders that let other classes reach the private queue and launch methods.
     */
    public static void queueSkinFile(IMESkinInstallService instance, String path) {
        instance.addPendingFile(path);
    }

    public static void launchSkinFile(IMESkinInstallService instance, String path) {
        instance.launchSkin(path);
    }
}
