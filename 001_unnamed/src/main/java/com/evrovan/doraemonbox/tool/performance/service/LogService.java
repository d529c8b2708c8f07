/*
 * Runs logcat capture as a foreground service, writing to the file path passed in the start
 * intent. onStartCommand reads the "packageName" and "filepath" extras, broadcasts that it
 * started, shows an ongoing notification that opens LogActivity, and replaces any live
 * LogcatThread with a new one. onDestroy stops that thread, broadcasts the stop, and marks the
 * "log_service" tool as not running in ToolManager. TickReceiver, registered for the minute ticks
 * while the service runs, uses the service's shell, pids and logThread to detect dead processes
 * and push fresh pids to the thread.
 */
package com.evrovan.doraemonbox.tool.performance.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.evrovan.doraemonbox.tool.performance.LogActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.ProcessTable;
import unnamed.BitmapUtil;
import unnamed.ToolManager;
import unnamed.RootChecker;
import unnamed.LogcatThread;

@SuppressWarnings({ "javadoc", "deprecation" })
public class LogService extends Service {
    private String filePath;
	LogcatThread logThread;
    private String logcatCommand = "logcat -f %s -v time *:w";
    // Used by TickReceiver to run ps for each stored pid.
    RootChecker shell = new RootChecker();
    int[] pids;
    private boolean running = false;
    private TickReceiver tickReceiver = new TickReceiver();
    String packageName;
    
    private void startForegroundNotification(int startId) {
        PendingIntent pendingIntent = PendingIntent
                .getActivity(getBaseContext(), 0, new Intent(this,
                		LogActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this);
        builder
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notify_log)
                .setLargeIcon(
                        BitmapFactory.decodeResource(getResources(),
                                R.drawable.tool_get_log))
                .setWhen(System.currentTimeMillis()).setAutoCancel(false)
                .setContentTitle("获取系统日志");
        builder.setOngoing(true);
        builder.setContentText("正在监控系统日志");
        // The system passes a startId of at least 1, and startForeground rejects a notification id
        // of 0, so startId can serve as the id.
        startForeground(startId, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

	@Override
    public void onDestroy() {
		if(logThread!=null){
			logThread.stopLogging();
			logThread=null;
		}
        sendBroadcast(new Intent("ACTION_LOGSERVICE_STOPED"));
        ToolManager.getInstance().getTool("log_service").setFailed(false);
        if(running){
            unregisterReceiver(tickReceiver);
        }
        stopForeground(true);
		super.onDestroy();
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is dereferenced without a check; with START_NOT_STICKY the system does not
        // restart a killed service with a null intent.
        packageName=intent.getStringExtra("packageName");
        sendBroadcast(new Intent("ACTION_LOGSERVICE_STARTED"));
        startForegroundNotification(startId);
        // This flag is static and shared by every LogcatThread, and it is set before the new
        // thread starts.
        LogcatThread.keepRunning.set(true);
        // A repeated start command would otherwise leave the previous thread still writing logcat
        // output while a second one starts.
        if (logThread != null && logThread.isAlive()) {
            logThread.stopLogging();
        }
        filePath = intent.getStringExtra("filepath");
    	logThread = new LogcatThread(filePath);
        ProcessTable table = BitmapUtil.getProcessTable(packageName);
        if (table != null) {
            pids = table.getPids();
            logThread.setPids(pids);
        }
    	logThread.start();
        if (!running) {
            tickReceiver.service = this;
            registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
        running = true;
        return Service.START_NOT_STICKY;
    }
	

	public static class TickReceiver extends BroadcastReceiver {
        LogService service;
        
        @Override
        public void onReceive(Context context, Intent intent) {
        	// pids stay null while the tested app had no process at the start: every line is kept then.
        	for(int i=0;service.pids!=null && i<service.pids.length;i++){
        		    //检测logcat中的进程是否被杀掉
					String output=service.shell.executor.execute("ps "+service.pids[i]).output;
					// A single line of ps output is taken to mean the pid no longer exists, so the
					// pids are reloaded from the package's current process table, once it has one again.
					if(output !=null && output.split("\n").length==1){
						ProcessTable table = BitmapUtil.getProcessTable(service.packageName);
						if (table != null) {
							service.pids=table.getPids();
							service.logThread.setPids(service.pids);
						}
					}
        		
        	}
           
        }
    }
}
