/*
 * Main screen of the app. On creation it sets up ShareSDK and the Tencent stats debug mode, then
 * asks for runtime permissions. Once those are held it starts and binds CoreService, reports a
 * launch, starts mail sending and storage, and requests the change log for a self-update check.
 * The tool and settings tabs are shown by swapping fragments into one FrameLayout: the first tab
 * comes from pagerAdapter, and later switches are made by listener objects built with this
 * activity. The static helpers at the end expose the private fragments, tab index and service
 * field to code outside the class, such as those listeners and the service connection.
 */
package com.evrovan.doraemonbox;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrovan.doraemonbox.selfupdate.SelfUpdate;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import unnamed.AssistServiceConnection;
import unnamed.SettingTabClickListener;
import unnamed.ToolTabClickListener;
import unnamed.ToolTabCheckedListener;
import unnamed.SettingTabCheckedListener;
import unnamed.MainPagerAdapter;
import unnamed.UpgradeClickListener;
import unnamed.StatReporter;
import unnamed.EventLogger;
import unnamed.SettingsFragment;
import unnamed.ToolFragment;
import unnamed.TestUtils;
import unnamed.MailSender;
import unnamed.UrlLauncher;
import unnamed.SdkInitializer;
import unnamed.StorageUtil;

public class AssistActivity extends ToolBaseActivity implements Response.ErrorListener, Response.Listener {
    /**
     * Tag used when setDebugMode logs whether debug mode is on.
     */
    public static String logTag = "Assist";

    /**
     * Created in onCreate whether or not permissions were granted, and cast to ToolFragment in
     * onBackPressed, so it must stay a ToolFragment.
     */
    private Fragment toolFragment = null;
    private Fragment settingFragment = null;
    private Fragment spareFragment = null;

    protected LinearLayout tabGroup = null;
    public RadioButton toolTabButton = null;
    public RadioButton settingTabButton = null;
    public FrameLayout tabContent = null;
    protected RelativeLayout settingTabLayout;
    protected RelativeLayout toolTabLayout;

    protected ImageView newVersionIcon;

    /**
     * Written only through setCoreService and null until then, so setCoreEnabled works only after
     * that assignment has happened.
     */
    private CoreService coreService;
    /**
     * Set once bindService has been called, so onDestroy unbinds only when a bind was made; after
     * a permission refusal no bind happens and it stays false.
     */
    private boolean serviceBound = false;

    /**
     * Index of the visible tab, where 0 is the tool tab; written through setCurrentTab and read by
     * onBackPressed.
     */
    private int currentTab = 0;

    private Context context = this;

    private ServiceConnection serviceConnection = new AssistServiceConnection(this);
    public FragmentStatePagerAdapter pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

    /**
     * Time in milliseconds of the back press that last showed the exit toast.
     */
    long lastBackPressTime = 0;
    /**
     * True for the update check made at launch. onClickAbout sets it to false, so the "already
     * latest" toast appears only for checks the user starts.
     */
    boolean checkingAutomatically = false;

    @Override
    protected void setHelpUrl() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These flags and the third-party setup come before super.onCreate so they are already in
        // place when the base activity's onCreate runs.
        isCustom = true;
        homeButtonEnable = false;
        checkingAutomatically = true;

        initThirdParty();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist);

        // Hides the help button inherited from ToolBaseActivity; setHelpUrl above is left empty to
        // match.
        helpBtn.setVisibility(View.GONE);

        // If any permission is missing, the system request is shown and starting the service waits
        // for onRequestPermissionsResult.
        boolean permission = checkPermissions();

        if(permission)
            startCoreService();

        toolFragment = new ToolFragment();

        settingFragment = new SettingsFragment();

        initViews();

        addShortcutIfNeeded();
        noop();
    }

    private void noop(){

    }

    /**
     * Runs only on API 23 and later (above LOLLIPOP_MR1), where these four permissions need a
     * runtime grant. If any one is missing, all four are requested under request code 0 and false
     * is returned. Older versions always return true.
     */
    private boolean checkPermissions(){
        boolean status = true;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.READ_PHONE_STATE
                },0);
                status = false;
            }
        }
        return status;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 0, the code used by checkPermissions, is handled.
        switch (requestCode) {
            case 0:{
                // An empty result array, as when the request is interrupted, counts as a denial.
                // So does any single non-granted entry: with {GRANTED, DENIED, GRANTED, GRANTED}
                // the loop stops at the second entry and the activity closes.
                if(grantResults.length > 0){
                    boolean granted = true;
                    for(int result:grantResults){
                        if(result != PackageManager.PERMISSION_GRANTED){
                            granted = false;
                            break;
                        }
                    }
                    if(granted){
                        startCoreService();
                    }else{
                        onPermissionDenied();
                    }
                }else{
                    onPermissionDenied();
                }
            }
            default:
                break;
        }
    }

    /**
     * Closes the activity after the toast, because the service is never started without the
     * permissions.
     */
    private void onPermissionDenied(){
        Toast.makeText(this,"提供权限后才能正常使用哆啦A梦哦",Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Runs only once permissions are held. It starts CoreService only when it is not already
     * running, initializes SdkInitializer once, and then binds with BIND_AUTO_CREATE. This
     * activity is both listener and error listener for the change-log request, so the reply
     * arrives in onResponse or onErrorResponse.
     */
    private void startCoreService() {

        AssistApplication.initCore();
        if(!TestUtils.isServiceRunning(context, CoreService.class.getName())){
            startService(new Intent(this, CoreService.class));
        }
        if(!SdkInitializer.isInitialized()){
            SdkInitializer.initialize(this);
        }
        Intent intent = new Intent(this, CoreService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        serviceBound = true;

        StatReporter.reportToolUsage("启动哆啦A梦次数统计v" + AssistApplication.getVersionName(), "1");

        MailSender.start();
        StorageUtil.init();
        // When offline, the launch-time update check is skipped without any message.
        if(isNetworkAvailable(context)) {
            UrlLauncher.request("https://updates.example/call/app/changeLog", SelfUpdate.class, AssistActivity.this, AssistActivity.this);
        }
    }

    /**
     * Must run after setContentView, because it looks up the tab views in activity_assist. Click
     * listeners go on the surrounding layouts and checked listeners on the radio buttons.
     */
    protected void initViews() {
        tabContent = (FrameLayout) findViewById(R.id.id_tab_content);
        tabGroup = (LinearLayout) findViewById(R.id.id_Tab_Group);
        toolTabButton = (RadioButton) findViewById(R.id.id_tool_tab);
        settingTabButton = (RadioButton) findViewById(R.id.id_tab_setting);
        settingTabLayout = (RelativeLayout) findViewById(R.id.rl_tab_setting);
        toolTabLayout = (RelativeLayout) findViewById(R.id.rl_tab_tool);
        newVersionIcon = (ImageView) findViewById(R.id.iv_tab_new_version);

        settingTabLayout.setOnClickListener(new SettingTabClickListener(this));
        toolTabLayout.setOnClickListener(new ToolTabClickListener(this));

        // Shows pager position 0, the first tab, with an empty fragment tag.
        replaceTabContent((Fragment) pagerAdapter.instantiateItem(tabContent, 0), "");

        toolTabButton.setOnCheckedChangeListener(new ToolTabCheckedListener(this));
        settingTabButton.setOnCheckedChangeListener(new SettingTabCheckedListener(this));
    }

    /**
     * replace removes whatever fragment the container holds before adding the new one. commit is
     * asynchronous, so the swap happens later on the main thread.
     */
    private void replaceTabContent(Fragment newTabContent, String tabTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // instantiateItem hid the fragment's menu items; the shown tab handles them (ToolFragment: 设置被测app)
        newTabContent.setMenuVisibility(true);
        fragmentTransaction.replace(R.id.id_tab_content, newTabContent, tabTag);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.assist, menu);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("study", "assist act onStart");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i("study", "assist act onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("study", "assist act onPause");
        StatService.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        StatService.onStop(this);
        Log.i("study", "assist act onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        Log.i("study", "assist act onDestroy");
        // Runs after super.onDestroy, together with the unbind and stopping ShareSDK, which was
        // started in initThirdParty.
        Debug.stopMethodTracing();
        ShareSDK.stopSDK(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a launch intent for AssistActivity in the app package, the same target the installed
     * shortcut uses, so the launcher can match and remove an existing shortcut with the app name.
     */
    private void removeShortcut() {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        ComponentName comp = new ComponentName("com.evrovan.mobiletoolassist",
                AssistActivity.class.getName());
        shortcutIntent.setComponent(comp);

        final Intent delshortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        delshortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        delshortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        delshortcutIntent.putExtra("duplicate", false);
        sendBroadcast(delshortcutIntent);
    }

    /**
     * Compares the package's lastUpdateTime with the value stored under "lastupdatetime". Example:
     * stored 1000000 and package 1005000 differ by 5000 ms, under 10000, so only the stored time
     * is refreshed and the method returns. Package 1060000 differs by 60000 and goes on to the
     * shortcut step. A stored value of -1 always goes on as well.
     */
    private void addShortcutIfNeeded() {
        long netLastUpdateTime = 0L;
        long localLastUpdateTime = AssistApplication.getLongValue("lastupdatetime");

        try {
            PackageInfo pi = getPackageManager().getPackageInfo("com.evrovan.mobiletoolassist", PackageManager.GET_META_DATA);
            netLastUpdateTime = pi.lastUpdateTime;

            if (Math.abs(netLastUpdateTime - localLastUpdateTime) < 10 * 1000 && localLastUpdateTime != -1L) {
                AssistApplication.saveValue("lastupdatetime", netLastUpdateTime);
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stored time is reused so the save below keeps it
            // unchanged.
            netLastUpdateTime = localLastUpdateTime;
        }

        boolean hasShortcut = AssistApplication.getPreferences().getBoolean("hasShortcut", false);
        // The "hasShortcut" flag is never cleared here. Once it is set, later updates that reach
        // this point neither recreate the shortcut nor save the new time.
        if (!hasShortcut) {
            // 发送删除快捷方式的广播
            removeShortcut();

            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式的名称
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name));
            shortcut.putExtra("duplicate", false); // 不允许重复创建
            // 快捷方式的图标
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this,
                    R.mipmap.ic_logo);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            Intent launchIntent = new Intent(this, AssistActivity.class);
            launchIntent.setAction(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because the launcher, not this activity, starts the shortcut
            // intent.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            this.sendBroadcast(shortcut);

            // commit writes synchronously, so the flag is stored before the time is saved.
            AssistApplication.getPreferences().edit().putBoolean("hasShortcut", true).commit();

            AssistApplication.saveValue("lastupdatetime", netLastUpdateTime);
        }
    }

    @Override
    public void onBackPressed() {
        // On the tool tab, ToolFragment.refreshList returning true uses up the back press, and
        // nothing else happens.
        if(currentTab == 0 && toolFragment != null && ((ToolFragment)toolFragment).refreshList()){
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: a press at 5000 ms shows the toast and records 5000; a press at 5800 ms (800 ms
        // later) finishes. A press at 6200 ms instead (1200 ms later) shows the toast again and
        // records 6200.
        if(currentTime - lastBackPressTime > 1000){
            lastBackPressTime = currentTime;
            AssistApplication.showToast("再次点击返回键退出应用");
        }else{
            finish();
        }
    }

    /**
     * Handles a failed change-log request of either kind, the launch-time check or the manual one.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AssistApplication.showToast("哆啦A梦服务器开小差了！");
    }

    @Override
    public void onResponse(Object data) {
        // The request was made with SelfUpdate.class as its response type, which this cast relies
        // on.
        handleSelfUpdate((SelfUpdate)data);
    }

    /**
     * Clears the automatic flag before the request, so a reply with no newer version shows a toast
     * this time.
     */
    public void onClickAbout(View view) {
        checkingAutomatically = false;
        if(isNetworkAvailable(context)) {
            UrlLauncher.requestManually("https://updates.example/call/app/changeLog", SelfUpdate.class, this, this);
        }else{
            AssistApplication.showToast("目前网络不可用哦！");
        }
    }

    /**
     * A null reply does nothing. When selfUpdate.vc is greater than the installed versionCode, the
     * settings fragment is marked, the tab badge is shown, and a dialog shows the raw changeLog
     * text with an upgrade button handled by UpgradeClickListener. Otherwise a toast appears only
     * for manual checks.
     */
    public void handleSelfUpdate(SelfUpdate selfUpdate){
        if(selfUpdate == null) return;

        if(selfUpdate.vc > AssistApplication.getInstance().versionCode){
            String[] logs = selfUpdate.changeLog.split(",");
            String log = selfUpdate.changeLog;
            ((SettingsFragment)settingFragment).setNewVersion();
            newVersionIcon.setVisibility(View.VISIBLE);

            new AlertDialog.Builder(AssistActivity.this)
                    .setTitle("哆啦A梦有新版啦")
                    .setMessage(log)
                    .setPositiveButton("升级", new UpgradeClickListener(this, selfUpdate))
                    .show();
        }else{
            if(!checkingAutomatically) {
                AssistApplication.showToast("当前版本已是最新哦！");
            }
        }
    }

    /**
     * Passes the call to the bound service and returns its result. It needs coreService to have
     * been set through setCoreService.
     */
    public boolean setCoreEnabled(boolean enabled){
        return coreService.setEnabled(enabled);
    }

    /**
     * Returns true only when the connectivity service exists and the active network is present,
     * connected, and in state CONNECTED. Anything else, including no active network, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initThirdParty() {
        ShareSDK.initSDK(this);
        setDebugMode(AssistApplication.isDebugMode());
    }

    /**
     * In non-debug mode it also sends a custom "onCreate" stats event each time the activity is
     * created.
     */
    private void setDebugMode(boolean enable){
        EventLogger.logInfoWithTag(logTag, "isDebugMode:" + enable);

        if (enable) {
            StatConfig.setDebugEnable(true);
        } else {
            StatConfig.setDebugEnable(false);
            StatService.trackCustomEvent(this, "onCreate", "");
        }
    }

    /**
     * These static accessors let code outside the class read the private fragments;
     * getSpareFragment returns the spareFragment field as it stands.
     */
    public static Fragment getToolFragment(AssistActivity assistActivity) {
        return assistActivity.toolFragment;
    }

    public static Fragment getSettingFragment(AssistActivity assistActivity) {
        return assistActivity.settingFragment;
    }

    public static Fragment getSpareFragment(AssistActivity assistActivity) {
        return assistActivity.spareFragment;
    }

    /**
     * Static entry point to the private replaceTabContent, for callers that hold this activity.
     */
    public static void replaceTabContent(AssistActivity assistActivity, Fragment fragment, String fragmentTag) {
        assistActivity.replaceTabContent(fragment, fragmentTag);
    }

    /**
     * Stores the tab index that onBackPressed reads and returns the stored value.
     */
    public static int setCurrentTab(AssistActivity assistActivity, int tab) {
        assistActivity.currentTab = tab;
        return assistActivity.currentTab;
    }

    /**
     * Entry point through which the bound CoreService is stored. It returns the stored service,
     * and setCoreEnabled depends on it having been called.
     */
    public static CoreService setCoreService(AssistActivity assistActivity, CoreService service) {
        assistActivity.coreService = service;
        return assistActivity.coreService;
    }
}
