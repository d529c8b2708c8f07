package com.evrovan.doraemonbox;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.evrovan.mobiletoolassist.R;
import com.talrodex.download.DownloadManager;

import unnamed.DefaultTaskIdCreator;

/**
 * The application: one preference file (named by R.string.cfg_appdata, one key per value, read
 * under every name the callers use), the handlers that CoreService publishes, toasts that may be
 * shown from any thread, and the download manager.
 */
public class AssistApplication extends Application {

    private static final String KEY_PACKAGE = "pkgname";
    private static final String KEY_EMAIL = "email";

    private static AssistApplication instance;

    /** CoreService's handler under the four names its users know it by (CoreService sets them). */
    public static Handler handler;
    public static Handler messageHandler;
    public static Handler mainHandler;
    public static Handler uiHandler;

    public static DownloadManager downloadManager;

    public int versionCode;
    public String versionName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static AssistApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static String getVersionName() {
        return instance.versionName;
    }

    /** Makes the download manager that CoreService hands update downloads to. */
    public static synchronized void initCore() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(new DefaultTaskIdCreator());
        }
    }

    public static void prepare() {
        initCore();
    }

    // ---- preferences: one file, one key per value

    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences(instance.getString(R.string.cfg_appdata), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getAppPreferences() {
        return getPreferences();
    }

    public static SharedPreferences getSharedPrefs() {
        return getPreferences();
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static long getLongValue(String key) {
        return getPreferences().getLong(key, -1);
    }

    public static void saveValue(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    private static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    private static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public static String getStringPref(String key) {
        return getString(key);
    }

    public static String getConfig(String key) {
        return getString(key);
    }

    public static void setConfig(String key, String value) {
        putString(key, value);
    }

    public static String getConfigValue(String key) {
        return getString(key);
    }

    public static String getPreference(String key) {
        return getString(key);
    }

    public static void putPreference(String key, String value) {
        putString(key, value);
    }

    public static void putPreference(String key, long value) {
        saveValue(key, value);
    }

    public static void savePreference(String key, String value) {
        putString(key, value);
    }

    public static void saveIntPreference(String key, int value) {
        putInt(key, value);
    }

    public static String getSetting(String key) {
        return getString(key);
    }

    public static void setSetting(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getBooleanPref(String key) {
        return getBoolean(key);
    }

    public static void putBooleanPref(String key, boolean value) {
        putBoolean(key, value);
    }

    /** Whether a tool is on the grid, kept under the tool's name. */
    public static void setToolEnabled(String toolName, boolean enabled) {
        putBoolean(toolName, enabled);
    }

    // ---- the tested package (key "pkgname")

    public static String getTestedPackage() {
        return getString(KEY_PACKAGE);
    }

    // ---- the mail receiver (key "email")

    public static String getMailReceiver() {
        return getString(KEY_EMAIL);
    }

    public static void setReceiverEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public static String getEmail() {
        return getMailReceiver();
    }

    public static String getMailAddress() {
        return getMailReceiver();
    }

    public static String getContactEmail() {
        return getMailReceiver();
    }

    public static String getReceiverEmail() {
        return getMailReceiver();
    }

    public static String getCurrentEmail() {
        return getMailReceiver();
    }

    public static void setCurrentEmail(String email) {
        setReceiverEmail(email);
    }

    public static void setUserMail(String email) {
        setReceiverEmail(email);
    }

    /** The receiver's name: the part of the address before '@' (null when no receiver is set). */
    public static String getContactName() {
        String email = getMailReceiver();
        return email.isEmpty() ? null : email.split("@")[0];
    }

    public static String getUserName() {
        return getContactName();
    }

    // ---- performance tool settings

    public static int getSampleInterval() {
        return getInt("sampleinterval", 1);
    }

    public static void setSampleInterval(int seconds) {
        putInt("sampleinterval", seconds);
    }

    public static int getRefreshSeconds() {
        return getSampleInterval();
    }

    public static boolean isFloatWindowEnabled() {
        return getBoolean("floatenabled");
    }

    public static void setFloatEnabled(boolean enabled) {
        putBoolean("floatenabled", enabled);
    }

    // ---- debug mode

    public static boolean isDebugMode() {
        return getBoolean("debug");
    }

    public static void setDebugMode(boolean debug) {
        putBoolean("debug", debug);
    }

    // ---- key-response test run: state (below 0 when no test runs) and the configuration index

    public int getTestState() {
        return getInt("teststate", -1);
    }

    public void setTestState(int state) {
        putInt("teststate", state);
    }

    public int getCurrentTestIndex() {
        return getInt("testindex", 0);
    }

    public void setCurrentTestIndex(int index) {
        putInt("testindex", index);
    }

    public int getTestIndex() {
        return getCurrentTestIndex();
    }

    public void setTestIndex(int index) {
        setCurrentTestIndex(index);
    }

    /** Marks the configuration about to run as the test in progress, so a reboot resumes it. */
    public void prepareTest() {
        setTestState(getCurrentTestIndex());
    }

    // ---- messages: shown on the main thread, whichever thread asks

    public static void showToast(String text, int duration) {
        new Handler(Looper.getMainLooper()).post(new ToastTask(text, duration));
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(String text, int duration) {
        showToast(text, duration);
    }

    public static void showToastRes(int resId) {
        showToast(instance.getString(resId));
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showMessage(int resId) {
        showToastRes(resId);
    }

    public static void showText(String text) {
        showToast(text);
    }

    public static void showHint(String text) {
        showToast(text);
    }

    public static void reportError(String error) {
        Log.e("AssistApplication", error);
        showToast(error);
    }

    static class ToastTask implements Runnable {
        final String text;
        final int duration;

        ToastTask(String text, int duration) {
            this.text = text;
            this.duration = duration;
        }

        @Override
        public void run() {
            Toast.makeText(instance, text, duration).show();
        }
    }
}
