/*
 * Background service that shows a small draggable floating button over other apps. onCreate
 * collects the home-screen packages, builds the button and its window parameters, and starts a
 * checker thread. Each start command drops any pending code 200, queues an operation code (100 by
 * default, or 101) on a message handler, then schedules a check runnable two seconds later. The
 * window manager and layout parameters are static and read through static getters, while the
 * running flag decides whether onDestroy removes the button.
 */
package com.evrovan.doraemonbox.tool.toucheventtest;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TopAppCheckThread;
import unnamed.TopWindowColorHandler;
import unnamed.TopWindowDragListener;
import unnamed.TopWindowMessageHandler;
import unnamed.TopWindowRunnable;

public class TopWindowService extends Service{
    //定义WindowManager
    private static WindowManager windowManager;
    //定义悬浮窗参数
    private static WindowManager.LayoutParams layoutParams;
    //定义运行标志位
    private boolean running = false;
    //定于悬浮按钮
    private Button button;

    private List<String> homePackages;


    /**
     * Created with the service, started in onCreate and interrupted in onDestroy.
     */
    TopAppCheckThread checkerThread = new TopAppCheckThread(this);
    Handler handler = new Handler();


    /**
     * Bound to the looper of the thread that constructs the service, as is the plain handler above
     * that posts checkRunnable.
     */
    public TopWindowColorHandler operationHandler = new TopWindowColorHandler(this, Looper.myLooper());


    Runnable checkRunnable = new TopWindowRunnable(this);

    private Handler eventHandler = new TopWindowMessageHandler(this);


    //获取按钮
    public static Button getButton(TopWindowService service){
        return  service.button;
    }
    //获取悬浮窗参数
    public static WindowManager.LayoutParams getLayoutParams(){
        return layoutParams;
    }
    //获取WindowManager
    public static WindowManager getWindowManager(){
        return  windowManager;
    }

    //获取桌面应用包名
    public static List<String> getHomes(TopWindowService service) {
        return service.homePackages;
    }

    public static boolean isRunning(TopWindowService service) {
        return service.running;
    }

    /**
     * Returns the value just assigned.
     */
    public static  boolean setRunning(TopWindowService service, boolean isRunning) {
        return service.running = isRunning;
    }

    //初始化按钮与悬浮窗口
    private void initWindow(){
        button = new Button(getApplicationContext());
        button.setBackgroundResource(R.drawable.green);

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Touches outside the button pass to the windows behind it, and the button window never
        // takes key focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The button window is fixed at 200 by 200 pixels and anchored at the top-left, so x and y
        // are offsets from that corner.
        layoutParams.width = 200;
        layoutParams.height = 200;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        double width = 0.6472*dm.widthPixels;
        double height = 0.6*dm.heightPixels;

        // On a 1080 by 1920 display, 0.6472 x 1080 = 698.976 and 0.6 x 1920 = 1152; the smaller
        // value truncates to 698, so y is 618.
        int ymin = (int)Math.min(width,height);
        layoutParams.x = 0;
        layoutParams.y = ymin - 80;

        button.setOnTouchListener(new TopWindowDragListener(this));
    }

    private List<String> getHomePackages(){
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        // Lists every activity that answers the home intent. A package with several home
        // activities appears more than once, and the list is empty if none match.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo value : resolveInfo){
            String name = value.activityInfo.packageName;
            names.add(name);
        }
        return names;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        homePackages = getHomePackages();
        initWindow();
        checkerThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the checker thread and drops the pending check runnable and every queued handler
        // message before the button is removed.
        checkerThread.interrupt();
        handler.removeCallbacks(checkRunnable);
        eventHandler.removeCallbacksAndMessages(null);
        // The view is removed only when the running flag is set, since WindowManager.removeView
        // throws for a view that is not attached.
        if (running) {
            windowManager.removeView(button);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent and a missing extra both fall back to operation 100.
        int operation = intent == null ? 100 : intent.getIntExtra("operation", 100);

        switch (operation){
            case 100: {
                // Any pending code 200 is dropped before the new code is queued. Values other than
                // 100 and 101 queue nothing but still schedule the check below.
                eventHandler.removeMessages(200);
                eventHandler.sendEmptyMessage(100);
                break;
            }
            case 101: {
                eventHandler.removeMessages(200);
                eventHandler.sendEmptyMessage(101);
                break;
            }
        }
        // Posted on every start command, whatever the operation, and removed again in onDestroy.
        handler.postDelayed(checkRunnable, 2000);
        return super.onStartCommand(intent, flags, startId);
    }
}
