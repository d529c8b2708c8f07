/*
 * Builds the settings tab and ties its four switches and four tappable rows to the app's tools.
 * onCreateView inflates the layout, restores switch states from preferences and FsService, and
 * registers the FTP and performance receivers that onDestroy unregisters; it also sets the
 * activity field the toggle methods use. Switch changes reach onSwitchChanged, which picks a
 * toggle path by view id; start and stop paths write preferences that the next onCreateView reads
 * back. onStart and onResume refresh the email and tested-app labels.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import be.ppareit.swiftp.FsService;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.doraemonbox.contact.ContactActivity;
import com.evrovan.doraemonbox.tool.performance.service.LogService;
import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;
import com.evrovan.doraemonbox.tool.ui.PushSlideSwitchView;
import com.evrovan.mobiletoolassist.R;

import java.io.File;
import java.util.List;

public class SettingsFragment extends Fragment implements View.OnClickListener,
		SlideSwitchListener {
	private View rootView = null;
	/**
	 * Package-private so FtpStateReceiver can set it when the server reports its state.
	 */
	PushSlideSwitchView ftpSwitch = null;
	private Activity activity = null;


	private ShareHelper helper = null;
	/**
	 * Package-private so PerformanceStopReceiver can uncheck it.
	 */
	PushSlideSwitchView performanceSwitch = null;
	private PushSlideSwitchView logcatSwitch = null;
	private PushSlideSwitchView floatWindowSwitch = null;
	private String logFilePath = null;
	private RelativeLayout feedbackLayout = null; // 建议反馈
	private RelativeLayout emailLayout; // 邮件布局
	private RelativeLayout testedAppLayout;// 被测App布局
	private RelativeLayout shareLayout; // 分享布局
	private TextView emailText, testedAppText, versionText;
	private ImageView newVersionIcon;
	/**
	 * Read only in onCreateView, so setNewVersion shows the icon only if called before the view is
	 * built.
	 */
	private boolean hasNewVersion = false;

	/**
	 * Opens the share sheet with fixed title, text, comment and link values; the site name comes
	 * from the app_name resource.
	 */
	private void shareApp() {
		final OnekeyShare oks = new OnekeyShare();
		
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		oks.setTitle("哆啦A梦"); //标题
		oks.setTitleUrl("http://app.example/");
		oks.setText("哆啦A梦，开启移动测试新篇章~~http://app.example/");
		oks.setUrl("http://app.example/");
		oks.setComment("哆啦A梦，开启移动测试新篇章"); // 评论
		oks.setSite(this.getString(R.string.app_name));
		oks.setSiteUrl("http://app.example/");
		oks.show(this.getContext());
	}

	/**
	 * Starting needs a non-empty saved pkgname for an installed app; otherwise the switch is
	 * turned back off and the app list opens to pick one. Both branches write the performancing
	 * preference that onCreateView uses to restore the switch.
	 */
	private void togglePerformance(boolean open) {
		Intent intent = new Intent(activity, PerformanceObseverService.class);
		if (open) {
			String pkgName = AssistApplication.getStringPref("pkgname");
			if (pkgName != null && !pkgName.isEmpty()
					&& TestUtils.isAppInstalled(activity, pkgName)) {
				intent.putExtra("packageName", pkgName);
				activity.startService(intent);
				AssistApplication.putBooleanPref("performancing", true);
				StatReporter.reportToolUsage("性能工具启动次数", "1");

			} else {
				Toast.makeText(activity, "没设置被测app", Toast.LENGTH_SHORT).show();
				performanceSwitch.setChecked(false);
				Intent intent2AppList = new Intent(activity,
						AppManagerActivity.class);
				activity.startActivity(intent2AppList);

			}

		} else {
			activity.stopService(intent);
			AssistApplication.putBooleanPref("performancing", false);
		}

	}

	/**
	 * Same tested-app check as togglePerformance plus a root check; the log goes to AppLog under
	 * the storage root, named package plus timestamp plus .txt, and fetchingLog records whether
	 * the service started.
	 */
	private void toggleLogcat(boolean open) {
		Intent intent = new Intent(activity, LogService.class);
		if (open) {
			String pkgName = AssistApplication.getStringPref("pkgname");
			if (pkgName != null && !pkgName.isEmpty()
					&& TestUtils.isAppInstalled(activity, pkgName)) {
				// 获取log文件路径并创建文件夹
				logFilePath = StorageUtil.getRootDir() + File.separator + "AppLog";
				File dir = new File(logFilePath);
				// mkdir creates only the AppLog level, so the storage root must already exist.
				if (!dir.exists()) {
					dir.mkdir();
				}
				logFilePath = logFilePath + File.separator + pkgName
						+ TestUtils.getTimeStamp() + ".txt";
				RootChecker rootChecker = new RootChecker();
				boolean rootFlag = rootChecker.isRooted();
				if (rootFlag) {
					intent.putExtra("packageName", pkgName);
					intent.putExtra("filepath", logFilePath);
					activity.startService(intent);
					AssistApplication.putBooleanPref("fetchingLog", true);
					StatReporter.reportToolUsage("获取系统Log", "60");
				} else {
					Toast.makeText(getActivity(), "该功能需要root权限",
							Toast.LENGTH_SHORT).show();
					// Unchecking keeps the switch from showing a log service that was never
					// started.
					logcatSwitch.setChecked(false);
				}
			} else {
				Toast.makeText(activity, "没设置被测app", Toast.LENGTH_SHORT).show();
				logcatSwitch.setChecked(false);
				Intent intent2AppList = new Intent(activity,
						AppManagerActivity.class);
				activity.startActivity(intent2AppList);

			}

		} else {
			activity.stopService(intent);
			AssistApplication.putBooleanPref("fetchingLog", false);
		}
	}

	/**
	 * Field initializers, so both receivers exist before onCreateView registers them and onDestroy
	 * unregisters them.
	 */
	BroadcastReceiver ftpReceiver = new FtpStateReceiver(this);

	BroadcastReceiver performanceReceiver = new PerformanceStopReceiver(this);

	public void setNewVersion() {
		hasNewVersion = true;
	}

	/**
	 * Besides copying a fixed group number, this counts fast taps: the first tap, or any tap 1000
	 * ms or more after the previous one, resets clickCount to 10, and each quicker tap lowers it
	 * by one. Eleven quick taps reach 0 and turn on debug mode; further quick taps go below 0 and
	 * do not trigger it again.
	 */
	public void copyGroupNumber(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText(null, "123456789");
		clipboard.setPrimaryClip(clipData);

		Toast.makeText(this.getContext(), "已将群号复制到剪贴板", Toast.LENGTH_SHORT).show();
		long curTime = System.currentTimeMillis();
		if (curTime - lastClickTime < 1000) {
			clickCount--;
		} else {
			clickCount = 10;
		}
		EventLogger.logInfoWithTag("onFeedback", clickCount + "");
		lastClickTime = curTime;
		if (clickCount == 0)
			AssistApplication.setDebugMode(true);
	}

	@Override
	public void onSwitchChanged(PushSlideSwitchView pushSlideSwitchView,
			boolean isChecked) {

		switch (pushSlideSwitchView.getId()) {
		case R.id.id_ftp_swtich:
			toggleFtp(isChecked);
			break;
		case R.id.id_performanc_switch:
			togglePerformance(isChecked);
			break;
		case R.id.id_logcat_switch:
			toggleLogcat(isChecked);
			break;
		case R.id.id_floatwindow_switch:
			// fwon is saved only when setCoreEnabled reports success; on failure the switch is
			// reset and the preference keeps its old value.
			boolean isSuccess = ((AssistActivity) getActivity())
					.setCoreEnabled(isChecked);
			if (isSuccess) {
				AssistApplication.putBooleanPref("fwon", isChecked);
			} else {
				pushSlideSwitchView.setChecked(false);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Below API 15 only a toast is shown and the switch is not reset. Otherwise the start or stop
	 * broadcast is limited to this app's package, and FtpStateReceiver sets the switch's final
	 * state when the server reports it.
	 */
	public void toggleFtp(boolean isChecked) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			Toast.makeText(activity,
					getString(R.string.ttFtpVersionLimit),
					Toast.LENGTH_LONG).show();
		} else {
			if (!isChecked) {
				Intent intent = new Intent("be.ppareit.swiftp.ACTION_STOP_FTPSERVER");
				intent.setPackage(activity.getPackageName());
				activity.sendBroadcast(intent);
			} else {
				Intent intent = new Intent("be.ppareit.swiftp.ACTION_START_FTPSERVER");
				intent.setPackage(activity.getPackageName());
				activity.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Returns the rootView field set by onCreateView, so it is null before the view is created.
	 */
	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by identity against the fields set in onCreateView.
		if (v == feedbackLayout) {
			copyGroupNumber(v);
		} else if (v == emailLayout) {
			Intent intent = new Intent(getActivity(), ContactActivity.class);
			getActivity().startActivity(intent);

		} else if (v == testedAppLayout) {
			Intent intent = new Intent(getActivity(), AppManagerActivity.class);
			getActivity().startActivity(intent);
		} else if (v == shareLayout) {
			shareApp();
		}
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((AssistActivity)getActivity()).setToolTitle("设置");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_tab_setting,
				container, false);
		// The toggle methods use this activity field, so it has to be set before any listener
		// below can fire.
		activity = this.getActivity();
		performanceSwitch = (PushSlideSwitchView) rootView
				.findViewById(R.id.id_performanc_switch);
		logcatSwitch = (PushSlideSwitchView) rootView
				.findViewById(R.id.id_logcat_switch);
		floatWindowSwitch = (PushSlideSwitchView) rootView
				.findViewById(R.id.id_floatwindow_switch);
		feedbackLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_feedback);
		feedbackLayout.setOnClickListener(this);
		floatWindowSwitch.setOnChangeListener(this);
		floatWindowSwitch.setChecked(AssistApplication
				.getBooleanPref("fwon"));
		performanceSwitch.setOnChangeListener(this);
		logcatSwitch.setOnChangeListener(this);
		boolean perfOn = AssistApplication.getBooleanPref("performancing");
		performanceSwitch.setChecked(perfOn);
		// 获取log功能初始化
		logcatSwitch.setChecked(AssistApplication
				.getBooleanPref("fetchingLog"));

		ftpSwitch = (PushSlideSwitchView) rootView
				.findViewById(R.id.id_ftp_swtich);
		ftpSwitch.setOnChangeListener(this);
		emailLayout = (RelativeLayout) rootView
				.findViewById(R.id.ll_setemail);
		testedAppLayout = (RelativeLayout) rootView
				.findViewById(R.id.ll_settestedapp);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_share);
		shareLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		testedAppLayout.setOnClickListener(this);

		emailText = (TextView) rootView.findViewById(R.id.tv_email);
		testedAppText = (TextView) rootView.findViewById(R.id.tv_testedapp);
		versionText = (TextView) rootView.findViewById(R.id.tv_version);
		versionText.setText(AssistApplication.getInstance().versionName);

		newVersionIcon = (ImageView) rootView.findViewById(R.id.iv_newversion);
		newVersionIcon.setVisibility(hasNewVersion ? View.VISIBLE
				: View.INVISIBLE);

		IntentFilter filter = new IntentFilter();
		filter.addAction("be.ppareit.swiftp.FTPSERVER_STARTED");
		filter.addAction("be.ppareit.swiftp.FTPSERVER_STOPPED");
		activity.registerReceiver(ftpReceiver, filter);
		
		IntentFilter pFilter = new IntentFilter();
		pFilter.addAction("com.doraemonbox.tony.performance");
		pFilter.addAction("ACTION_PERFORMANCE_SERVICE_STOPED");
		activity.registerReceiver(performanceReceiver, pFilter);

		// FTP state is read from FsService.isRunning instead of a saved preference.
		if (FsService.isRunning())
			ftpSwitch.setChecked(true);
		else
			ftpSwitch.setChecked(false);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the two registerReceiver calls in onCreateView.
		activity.unregisterReceiver(performanceReceiver);
		activity.unregisterReceiver(ftpReceiver);
	}
	
	@Override
    public void onResume(){
		super.onResume();
        // Repeats the email refresh from onStart so a change made while paused shows on resume.
        String email = AssistApplication.getEmail();
        if (email != null && !email.isEmpty())
            emailText.setText(email);
	}

	@Override
	public void onStart() {
		super.onStart();

		String email = AssistApplication.getEmail();
		String pkgName = AssistApplication.getStringPref("pkgname");

		if (email != null && !email.isEmpty())
			emailText.setText(email);

		if (pkgName != null && !pkgName.isEmpty()) {
			try {
				// Any failure, such as the saved package no longer being installed, is printed and
				// leaves the label unchanged.
				PackageInfo info = getActivity().getPackageManager()
						.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
				testedAppText.setText(getActivity().getPackageManager()
						.getApplicationLabel(info.applicationInfo));
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tap counter and last tap time used only by copyGroupNumber's debug-mode trigger.
	 */
	public int clickCount = 10;
	public long lastClickTime = 0;
	
}
