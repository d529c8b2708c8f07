/*
 * Hosts the main tool grid. onCreateView loads the enabled grid tools from ToolManager into a
 * ToolGridAdapter, wires the header views, and registers two broadcast receivers that onDestroy
 * later unregisters. Taps go through onItemClick to openTool, which matches the tool's name
 * against view class names or fixed service keys. A match starts an activity or service, runs a
 * background action, or sends an FTP start/stop broadcast. The receivers feed changes back: one
 * replaces the adapter's tools when the tool set changes, the other flips each service tool's flag
 * and redraws the grid.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.doraemonbox.appmanager.AppManagerView;
import com.evrovan.doraemonbox.tool.IMENativeCrashTest.IMENativeCrashTestActivity;
import com.evrovan.doraemonbox.tool.IMENativeCrashTest.IMENativeCrashTestView;
import com.evrovan.doraemonbox.tool.NewOtherToolListActivity;
import com.evrovan.doraemonbox.tool.anrtool.AnrFetchActivity;
import com.evrovan.doraemonbox.tool.anrtool.AnrFetchView;
import com.evrovan.doraemonbox.tool.channelapkcheck.ChannelCheckActivity;
import com.evrovan.doraemonbox.tool.channelapkcheck.ChannelCheckView;
import com.evrovan.doraemonbox.tool.crashobserver.CrashANRToolActivity;
import com.evrovan.doraemonbox.tool.crashobserver.CrashANRToolView;
import com.evrovan.doraemonbox.tool.deviceinfo.DeviceInfoActivity;
import com.evrovan.doraemonbox.tool.deviceinfo.DeviceInfoView;
import com.evrovan.doraemonbox.tool.filemanager.UserDataFileVIew;
import com.evrovan.doraemonbox.tool.filemanager.UserDataShowActivity;
import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;
import com.evrovan.doraemonbox.tool.fileobserver.FileObserverView;
import com.evrovan.doraemonbox.tool.fps.FpsActivity;
import com.evrovan.doraemonbox.tool.hostmanager.hostActivity;
import com.evrovan.doraemonbox.tool.hostmanager.hostView;
import com.evrovan.doraemonbox.tool.imeskininstall.IMESkinInstallService;
import com.evrovan.doraemonbox.tool.imeskininstall.IMESkinInstallView;
import com.evrovan.doraemonbox.tool.imetapperformance.IMETapTestActivity;
import com.evrovan.doraemonbox.tool.imetapperformance.ImeTapPerformaceView;
import com.evrovan.doraemonbox.tool.imeupdatechecker.IMEUpdateCheckerActivity;
import com.evrovan.doraemonbox.tool.imeupdatechecker.IMEUpdateCheckerView;
import com.evrovan.doraemonbox.tool.installbuildapp.BuildSystemAppMrgActivity;
import com.evrovan.doraemonbox.tool.installbuildapp.InstallTestAppView;
import com.evrovan.doraemonbox.tool.keyboardshowhide.KeyboardStartEndTestActivity;
import com.evrovan.doraemonbox.tool.keyboardshowhide.KeyboardStartEndToolView;
import com.evrovan.doraemonbox.tool.keyboardtypetest.KeyboardTestView;
import com.evrovan.doraemonbox.tool.keyboardtypetest.TestBoardActivity;
import com.evrovan.doraemonbox.tool.memorymgr.MemoryCtrlActivity;
import com.evrovan.doraemonbox.tool.memorymgr.MemoryCtrlView;
import com.evrovan.doraemonbox.tool.onekeymove.FastMoveActivity;
import com.evrovan.doraemonbox.tool.onekeymove.FastMoveView;
import com.evrovan.doraemonbox.tool.performance.LogActivity;
import com.evrovan.doraemonbox.tool.performance.PerformanceActivity;
import com.evrovan.doraemonbox.tool.proxy.ProxyActivity;
import com.evrovan.doraemonbox.tool.proxy.ProxyImageView;
import com.evrovan.doraemonbox.tool.simulatebroadcast.SimulateBroadcastActivity;
import com.evrovan.doraemonbox.tool.simulatebroadcast.SimulateBroadcastView;
import com.evrovan.doraemonbox.tool.timetool.TimeToolActivity;
import com.evrovan.doraemonbox.tool.timetool.TimeToolView;
import com.evrovan.doraemonbox.tool.toucheventtest.ToucheventTestActivity;
import com.evrovan.doraemonbox.tool.toucheventtest.ToucheventTestView;
import com.evrovan.doraemonbox.tool.trashcontrol.GenerateTrashView;
import com.evrovan.doraemonbox.tool.trashcontrol.TrashManagerActivity;
import com.evrovan.doraemonbox.tool.ui.InsertPhoneContactView;
import com.evrovan.doraemonbox.tool.ui.KeyResponseTimeView;
import com.evrovan.doraemonbox.tool.ui.UninstallAllAppsView;
import com.evrovan.doraemonbox.tool.ui.UninstallTestedAppView;
import com.evrovan.mobiletoolassist.R;

import java.util.List;

import sogou.test.kpi.KeyResponseTimeTestActivity;

public class ToolFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private static String TAG = ToolFragment.class.getSimpleName();

	/**
	 * Broadcast action that ToolChangeReceiver listens for; sending it makes the grid reload its
	 * tools from ToolManager.
	 */
	public static String ACTION_TOOL_CHANGED = "com.evrovan.doraemonbox.tool_changed";

	/**
	 * Captured in onCreate and used by toggleFtpService and the skin-install and crash-test
	 * branches, so those paths depend on onCreate having run first.
	 */
	private Context context;
	private TextView emailView = null;

	/**
	 * Created and registered in registerReceivers and kept here so unregisterReceivers can release
	 * the same instances.
	 */
	public BroadcastReceiver toolChangeReceiver = null;
	public BroadcastReceiver serviceStateReceiver = null;

	/**
	 * Set in onCreateView before registerReceivers runs, so the receivers, which reach toolAdapter
	 * through this field, find it assigned.
	 */
	protected GridView toolGrid = null;
	protected ToolGridAdapter toolAdapter = null;

	// Dispatches a grid tool to its screen or action by its registered name
	private void openTool(TestItem tool) {
		// A null tool is ignored, so onItemClick needs no check of its own.
		if (tool == null)
			return;

		// Grid tools are keyed by the fully qualified class name of their view, or by a fixed key
		// for the service entries; a name matching no branch does nothing.
		String toolName = tool.getName();
		if (ProxyImageView.class.getName().equals(toolName)) {
			openActivity(ProxyActivity.class);
		} else if (AppManagerView.class.getName().equals(toolName)) {
			openActivity(AppManagerActivity.class);
		} else if (DeviceInfoView.class.getName().equals(toolName)) {
			openActivity(DeviceInfoActivity.class);
		} else if (InsertPhoneContactView.class.getName().equals(toolName)) {
			// The contact import runs on its own thread rather than on the UI thread that
			// delivered the tap.
			new Thread(new PhoneContactInsertRunnable(this)).start();
		} else if (UninstallAllAppsView.class.getName().equals(toolName)) {
			// Uninstalling everything needs confirmation; only the positive button starts
			// UninstallAllTask, the negative one just closes the dialog.
			new AlertDialog.Builder(getContext())
					.setTitle(getContext().getString(R.string.uninstallconfirmdlg))
					.setNegativeButton("取消", new UninstallCancelListener(this))
					.setPositiveButton("确定", new UninstallConfirmListener(this))
					.show();
		} else if (UninstallTestedAppView.class.getName().equals(toolName)) {
			UninstallTestAppAction uninstallApp = new UninstallTestAppAction();
			uninstallApp.execute("", true);
		} else if (FileObserverView.class.getName().equals(toolName)) {
			openActivity(FileObserverActivity.class);
		} else if (InstallTestAppView.class.getName().equals(toolName)) {
			openActivity(BuildSystemAppMrgActivity.class);
		} else if (GenerateTrashView.class.getName().equals(toolName)) {
			openActivity(TrashManagerActivity.class);
		} else if (SimulateBroadcastView.class.getName().equals(toolName)) {
			openActivity(SimulateBroadcastActivity.class);
		} else if (MemoryCtrlView.class.getName().equals(toolName)) {
			openActivity(MemoryCtrlActivity.class);
		} else if (UserDataFileVIew.class.getName().equals(toolName)) {
			openActivity(UserDataShowActivity.class);
		} else if (AnrFetchView.class.getName().equals(toolName)) {
			openActivity(AnrFetchActivity.class);
		} else if (hostView.class.getName().equals(toolName)) {
			openActivity(hostActivity.class);
		} else if (FastMoveView.class.getName().equals(toolName)) { 
			openActivity(FastMoveActivity.class);
		} else if (CrashANRToolView.class.getName().equals(toolName)) {
			openActivity(CrashANRToolActivity.class);
		} else if (TimeToolView.class.getName().equals(toolName)) {
			openActivity(TimeToolActivity.class);
		} else if (KeyboardTestView.class.getName().equals(toolName)) {
			openActivity(TestBoardActivity.class);
		} else if (KeyboardStartEndToolView.class.getName().equals(toolName)) {
			openActivity(KeyboardStartEndTestActivity.class);
		} else if (KeyResponseTimeView.class.getName().equals(toolName)) {
			openActivity(KeyResponseTimeTestActivity.class);
		} else if (ImeTapPerformaceView.class.getName().equals(toolName)) {
			openActivity(IMETapTestActivity.class);
		} else if (IMEUpdateCheckerView.class.getName().equals(toolName)) {
			openActivity(IMEUpdateCheckerActivity.class);
		} else if (ChannelCheckView.class.getName().equals(toolName)) {
			openActivity(ChannelCheckActivity.class);
		} else if (ToucheventTestView.class.getName().equals(toolName)) {
			openActivity(ToucheventTestActivity.class);
		} else if ("ftp_service".equals(toolName)) {
			// ServiceStateReceiver uses the failed flag as a running marker (true after the
			// STARTED broadcast), so it is inverted here: a running server (true) gets
			// started=false and is stopped, a stopped one (false) gets started=true and is
			// started.
			toggleFtpService(tool.getFailed() ? false : true, tool);
		} else if ("log_service".equals(toolName)) {
			openActivity(LogActivity.class);
		} else if ("performance_service".equals(toolName)) {
			openActivity(PerformanceActivity.class);
		} else if (IMESkinInstallView.class.getName().equals(toolName)) {
			// Skin install is started as a service rather than an activity, using the context
			// captured in onCreate.
			Intent intent = new Intent(context, IMESkinInstallService.class);
			context.startService(intent);
			// Each of these two branches reports its use to StatReporter with a tool label and a
			// code.
			StatReporter.reportToolUsage("输入法皮肤安装", "120");
		} else if (IMENativeCrashTestView.class.getName().equals(toolName)) {
			Intent intent = new Intent(context, IMENativeCrashTestActivity.class);
			context.startActivity(intent);
			StatReporter.reportToolUsage("输入法键盘压力测试", "1");
		} else if ("fps_service".equals(toolName)) {
			openActivity(FpsActivity.class);
		}
	}

	/**
	 * Called from onCreateView once the adapter exists; the FTP, performance and log service
	 * actions all go to one receiver, which tells them apart by action string.
	 */
	private void registerReceivers() {
		IntentFilter changeFilter = new IntentFilter(ToolFragment.ACTION_TOOL_CHANGED);
		toolChangeReceiver = new ToolChangeReceiver(this);
		getContext().registerReceiver(toolChangeReceiver, changeFilter);
		
		serviceStateReceiver = new ServiceStateReceiver(this);
		IntentFilter serviceFilter = new IntentFilter();
		serviceFilter.addAction("be.ppareit.swiftp.FTPSERVER_STARTED");
		serviceFilter.addAction("be.ppareit.swiftp.FTPSERVER_STOPPED");
		serviceFilter.addAction("ACTION_PERFORMANCE_SERVICE_STARTED");
		serviceFilter.addAction("ACTION_PERFORMANCE_SERVICE_STOPED");
		serviceFilter.addAction("ACTION_LOGSERVICE_STARTED");
		serviceFilter.addAction("ACTION_LOGSERVICE_STOPED");
		getContext().registerReceiver(serviceStateReceiver, serviceFilter);	
	}
	
	/**
	 * Pairs with registerReceivers and is called from onDestroy, while the fragment is still
	 * attached and getContext is still valid.
	 */
	private void unregisterReceivers() {
		getContext().unregisterReceiver(toolChangeReceiver);
		getContext().unregisterReceiver(serviceStateReceiver);
	}
	
	/**
	 * Starts the given activity class from this fragment's context with no extras.
	 */
	public void openActivity(Class activityClass) {
		startActivity(new Intent(getContext(), activityClass));
	}
	
	/**
	 * Only sends the FTP start or stop broadcast; the tool's flag changes later, when
	 * ServiceStateReceiver gets the server's STARTED or STOPPED broadcast.
	 */
	public void toggleFtpService(boolean started, TestItem tool) {
		// Below API 15 the server is not offered: the user sees a toast and the flag is reset to
		// not-running, so every later tap takes this same path.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			Toast.makeText(context, getString(R.string.ttFtpVersionLimit), Toast.LENGTH_LONG).show();
			tool.setFailed(false);
			return;
		}
		
		if (started == false) {
			Intent intent = new Intent("be.ppareit.swiftp.ACTION_STOP_FTPSERVER");
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		} else {
			Intent intent = new Intent("be.ppareit.swiftp.ACTION_START_FTPSERVER");
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Redraws the grid only when ToolManager reports at least one enabled grid tool, and returns
	 * that result so a caller can react to an empty selection.
	 */
	public boolean refreshList() {
		boolean selected = ToolManager.getInstance().hasEnabledGridTool();
		if (selected)
			toolAdapter.notifyDataSetChanged();
		return selected;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 999 with resultCode 0 (Activity.RESULT_CANCELED) and a non-null intent stores
		// its pkgname extra as the tested app; onStart reads the same key to show that app's icon.
		if(requestCode == 999 && resultCode == Activity.RESULT_CANCELED && null != intent){
			AssistApplication.setConfig("pkgname", intent.getStringExtra("pkgname"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Captured before super.onCreate; the fragment is already attached at this point, so
		// getContext is not null.
		context = getContext();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Adds no items, even though setHasOptionsMenu(true) is set in onCreateView.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	/**
	 * Requires the host activity to be an AssistActivity, since the title is set through a cast.
	 * Builds the grid and registers the receivers last, so they never see an unset adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        ((AssistActivity)getActivity()).setToolTitle("哆啦A梦");
			
		View rootView = inflater.inflate(R.layout.activity_tool_main, container,
				false);

		// The tool list is loaded once per view creation; later changes arrive through
		// ToolChangeReceiver and ServiceStateReceiver.
		List<TestItem> toolList = ToolManager.getInstance().loadGridTools();
		setHasOptionsMenu(true);

		toolGrid = (GridView) rootView.findViewById(R.id.gridView1);
		emailView = (TextView)rootView.findViewById(R.id.id_mail_receiver);
		emailView.setOnClickListener(new ContactClickListener(this));
		
		ImageView imageview = (ImageView)rootView.findViewById(R.id.id_mainpage_testedapp_iv);
		// The tested-app icon opens the app manager; onStart replaces its image with the chosen
		// package's icon.
		imageview.setOnClickListener(new AppManagerClickListener(this));
		
		toolAdapter = new ToolGridAdapter(getContext(), toolList);
		toolGrid.setAdapter(toolAdapter);
		toolGrid.setOnItemClickListener(this);
		toolGrid.setOnItemLongClickListener(this);
		
		registerReceivers();
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceivers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// the last cell opens the full tool list
		if (pos == toolAdapter.getCount() - 1)
			openActivity(NewOtherToolListActivity.class);
		else
			openTool(toolAdapter.getTool(pos));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the setting item is handled, yet every item is reported as consumed by returning
		// true.
		switch (item.getItemId()) {
		case R.id.setting:
			Intent intent = new Intent(getActivity(), AppManagerActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * For example, with 8 cells only positions 3 to 6 respond; returning true consumes the long
	 * press so it does not also count as a click.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the first three tools and the last cell cannot be marked for removal
		if (position < 3 || position == toolAdapter.getCount() - 1)
			return false;
	
		// Marking the item selected and showing its remove overlay is all a long press does;
		// actual removal is left to whatever later reads the selected flag.
		TestItem item = toolAdapter.getTool(position);
		item.setSelected(true);
		view.findViewById(R.id.remove_view).setVisibility(View.VISIBLE);

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.i(TAG, "onResume");
	}
	
	@Override
	public void onStart() {
		super.onStart();

		Log.i(TAG, "onStart");
		
		// Runs on every start, so a mail address or tested package set on another screen shows up
		// on return; null or empty values leave the views as they were.
		String mail = AssistApplication.getMailReceiver();
		String packageName = AssistApplication.getConfig("pkgname");
		if (mail!= null && !mail.isEmpty()){
			emailView.setText(mail);
		}
		
		if (packageName != null && !packageName.isEmpty()) { 
			// The stored package's application icon is loaded through PackageManager, drawn into a
			// bitmap (adaptive icons are no BitmapDrawable) and passed through TestUtils.convertBitmap.
			PackageManager pm = getActivity().getPackageManager();
			try{  
				PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);  
				Drawable drawable = info.applicationInfo.loadIcon(getActivity().getPackageManager());
				// Looked up through the activity; it is the same view that onCreateView gave the
				// AppManagerClickListener.
				ImageView imageview = (ImageView)getActivity().findViewById(R.id.id_mainpage_testedapp_iv);  
				Bitmap icon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				drawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
				drawable.draw(new Canvas(icon));
				imageview.setImageBitmap(TestUtils.convertBitmap(icon));
			} catch (PackageManager.NameNotFoundException e) {  
				// the tested app is not installed; keep the default icon
			}
		}
	}
	
}
