/*
 * Lets the user pick a folder through a chain of directory dialogs, choose which file types count,
 * and switch observing on or off through a CoreService bound for the life of the activity. The
 * watch state, the type flags and the picker's directory count are static, so the button and
 * status texts are restored when the activity is recreated in the same process. The state is also
 * saved under "isWatching". A Handler.Callback built around this activity is passed to
 * startObserving, and a Handler is handed out through getHandler.
 */
package com.evrovan.doraemonbox.tool.fileobserver;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.contact.ContactActivity;
import com.evrovan.doraemonbox.service.CoreService;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

import unnamed.CoreServiceConnection;
import unnamed.MessageForwarder;
import unnamed.CountHandler;
import unnamed.ChoiceConfirmListener;
import unnamed.AddPathClickListener;
import unnamed.ParentDirClickListener;
import unnamed.ChoiceSelectListener;
import unnamed.ActionClickListener;
import unnamed.MultiChoiceListener;

/**
 * 文件监控
 * 
 */
public class FileObserverActivity extends ToolBaseActivity {
	/**
	 * Starts at 0, which is neither watchingState nor stoppedState, so onCreate leaves the
	 * layout's idle texts until the first toggle.
	 */
	public static int watchState;
	public static int bufferSize = 4096;
	/**
	 * Derived from bufferSize: 4097 means watching and 4098 means stopped; the code here compares
	 * them only for equality.
	 */
	public static int watchingState = bufferSize + 1;
	public static int stoppedState = bufferSize + 2;
	public static int dirCount = 0;
	/* 文件类型过滤 */
	public static final boolean[] filterEnabled = { true, false, false, false,
			false };
	/**
	 * Null until the service connection calls setCoreService; onStartObserve returns early while
	 * it is null.
	 */
	private CoreService coreService;
	private Button controlButton;
	private TextView dirView;
	private TextView ruleView;
	private TextView emailView;
	private TextView stateView;
	private TextView fileCountView;
	/**
	 * Not touched inside this class; other code reaches it through getPathStack.
	 */
	private Stack<String> pathStack = new Stack<String>();

	private String tag = FileObserverActivity.class.getSimpleName();
	/**
	 * Starts at the external storage root with a trailing separator. onCreate shows this value and
	 * saves it as "obPath", so each creation replaces a path saved earlier.
	 */
	public String observePath = Environment.getExternalStorageDirectory()
			.getPath() + File.separator;

	// 文件类型列表
	private String[] fileTypes = { "*", "zip", "txt", "apk", "xml" };

	/**
	 * Built at field initialisation with this activity, before onCreate binds with it.
	 */
	private ServiceConnection serviceConnection = new CoreServiceConnection(this);

	// Accessors used by the service connection, handler and dialog listeners
	public static Handler getHandler(FileObserverActivity activity) {
		return activity.handler;
	}

	public static CoreService setCoreService(FileObserverActivity activity, CoreService service) {
		activity.coreService = service;
		return service;
	}

	public static void openDirectoryPicker(FileObserverActivity activity, String path) {
		activity.showDirectoryPicker(path);
	}

	public static TextView getFileCountView(FileObserverActivity activity) {
		return activity.fileCountView;
	}

	public static void refreshObservePath(FileObserverActivity activity) {
		activity.showObservePath();
	}

	public static Stack<String> getPathStack(FileObserverActivity activity) {
		return activity.pathStack;
	}

	public static void refreshFilterRule(FileObserverActivity activity) {
		activity.showFilterRule();
	}

	/**
	 * Recursive, display directory picker and handle user selection
	 * 
	 * @param path
	 *            初始化时的基路径
	 */
	private void showDirectoryPicker(String path) {
		// listFiles gives null for a missing, unreadable or non-directory path; the list then
		// stays empty and the dialog shows only its buttons.
		final File dir = new File(path);
		final File[] files = dir.listFiles();
		dirCount = 0;
		final ArrayList<String> dirList = new ArrayList<String>();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					dirList.add(file.toString());
				}
			}
		}
		// Holds directories only, as full path strings in listFiles order; the same array backs
		// the rows and is given to the "进入" and "选择" listeners.
		final String dirName[] = dirList.toArray(new String[dirList.size()]);
		// Row 0 is preselected, even when the list is empty.
		new AlertDialog.Builder(this)
				.setTitle("选择一个要监控的文件夹")
				.setSingleChoiceItems(dirName, 0, new ChoiceSelectListener(this))
				.setNegativeButton("上一层", new ParentDirClickListener(this, dir))
				.setNeutralButton("进入", new AddPathClickListener(this, path, dirName))
				.setPositiveButton("选择", new ChoiceConfirmListener(this, dirName)).show();
	}

	/**
	 * 获取各个控件
	 * */
	private void findViews() {
		dirView = (TextView) this.findViewById(R.id.tv_dir);
		ruleView = (TextView) this.findViewById(R.id.tv_rule);
		emailView = (TextView) this.findViewById(R.id.tv_email);
		stateView = (TextView) this.findViewById(R.id.tv_state);
		fileCountView = (TextView) this.findViewById(R.id.tv_file_count);
	}

	private void showObservePath() {
		dirView.setText(observePath);
		AssistApplication.savePreference("obPath", observePath);
	}

	private void showEmailAddress() {
		String email = AssistApplication.getContactEmail();
		// A null or empty address leaves the view's previous text in place.
		if (email != null && !email.isEmpty()) {
			this.emailView.setText(email);
		}
	}

	/**
	 * 根据用户选择的文件类型显示过滤规则
	 */
	private void showFilterRule() {
		String ruleString = "";
		// filterEnabled and fileTypes are index-aligned, five entries each. The defaults give
		// "*;", checking only "txt" and "apk" gives "txt;apk;", and checking nothing gives "*".
		int typeCount = FileObserverActivity.filterEnabled.length;
		for (int i = 0; i < typeCount; ++i) {
			if (true == FileObserverActivity.filterEnabled[i]) {
				ruleString += fileTypes[i] + ";";
			}
		}
		if ("".equals(ruleString)) {
			ruleString = "*";
		}
		this.ruleView.setText(ruleString);
	}

	/**
	 * 开始监控后状态栏notification显示
	 */
	private void showStartNotification() {
		// Tapping the notification reopens this activity; the request code and the flags are both
		// 0.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(this.getBaseContext(), 0, new Intent(this,
						FileObserverActivity.class), 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this);
		builder.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.ic_notify_file_observer)
				.setLargeIcon(
						BitmapFactory.decodeResource(this.getResources(),
								R.drawable.tool_file_observer))
				.setWhen(System.currentTimeMillis()).setAutoCancel(false)
				.setContentTitle("文件监控");
		// Ongoing and not auto-cancelled, so it stays until cancelNotification removes it.
		builder.setOngoing(true);
		builder.setContentText("正在进行文件监控");
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The id 10002 must match the one in cancelNotification, or stopping would leave the
		// notification showing.
		notificationManager.notify(10002, builder.build());
	}

	/**
	 * 取消状态栏notification
	 */
	private void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(10002);
	}

	/*
	 * FileObserver监听文件的handler
	 */
	private Handler.Callback callback = new MessageForwarder(this);

	/**
	 * 选择监控文件类型
	 */
	public void showFileTypeDialog() {
		// The dialog opens with filterEnabled as its checked state, with row i matching
		// fileTypes[i].
		new AlertDialog.Builder(this)
				.setTitle("选择监控文件类型")
				.setMultiChoiceItems(fileTypes, filterEnabled,
						new MultiChoiceListener(this))
				.setPositiveButton("确定",
						new ActionClickListener(this))
				.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_observer);

		// BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds it.
		Intent intent = new Intent(this, CoreService.class);
		// coreService stays null until the connection reports the service; a press before that is
		// ignored.
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);

		// The views must be found before the show methods, which write to them.
		findViews();
		showObservePath();
		showFilterRule();
		controlButton = (Button) this.findViewById(R.id.observercontrol);
		// Restores the running-state texts from the static field, which outlives this activity
		// instance.
		if (FileObserverActivity.watchState == FileObserverActivity.watchingState) {
			controlButton.setText("监控ing");
			stateView.setText("监控进行中");
		}
		setToolTitle("文件监控工具");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
	}

	/**
	 * 选择邮件按钮响应 expand
	 * */
	public void onEmailSelected(View view) {
		Intent intent = new Intent(this, ContactActivity.class);
		startActivity(intent);
	}

	/**
	 * 文件类型选择combobox响应 expand
	 * */
	public void onFilterClick(View view) {
		showFileTypeDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so an address changed while the user was away shows on return.
		showEmailAddress();
	}

	/**
	 * 观察文件夹选择响应 expand
	 * 
	 * @param view
	 */
	public void onSelectClick(View view) {
		// The picker always starts at the storage root, not at the current observePath.
		String sdCardPath = Environment.getExternalStorageDirectory().getPath();
		showDirectoryPicker(sdCardPath);
	}

	/**
	 * // 开始观察按钮
	 * 
	 * @param view
	 */
	public void onStartObserve(View view) {
		if (coreService == null) {
			return;
		}
		// The count display resets on both start and stop, and even when startObserving later
		// fails.
		fileCountView.setText("0");
		File observeDir = new File(observePath);
		// A missing folder is created, together with any missing parents, before observing.
		if (!observeDir.exists()) {
			Log.e(tag, observePath + " does not exist");
			observeDir = new File(observePath);
			observeDir.mkdirs();
		}
		if (FileObserverActivity.watchState == FileObserverActivity.watchingState) {
			controlButton.setText("开始监控");
			coreService.stopObserving();
			FileObserverActivity.watchState = FileObserverActivity.stoppedState;
			stateView.setText("未开始监控");
			Toast.makeText(this, getString(R.string.fileobservestop),
					Toast.LENGTH_SHORT).show();
			cancelNotification();
		} else {
			// An empty list means all types. With "*" checked the list stays empty whatever else
			// is on; {false, true, false, true, false} gives ["zip", "apk"]; with nothing checked
			// it is also empty.
			ArrayList<String> typeList = new ArrayList<String>();
			if (false == FileObserverActivity.filterEnabled[0]) {
				// 有对*外所有类型进行过滤
				for (int i = 1; i < FileObserverActivity.filterEnabled.length; ++i) {
					if (true == FileObserverActivity.filterEnabled[i]) {
						typeList.add(fileTypes[i]);
					}
				}
			}
			// On a false result the toast names a missing contact, the contact screen opens, and
			// the method returns before watchState or "isWatching" change.
			if (false == coreService.startObserving(typeList, callback)) {
				Toast.makeText(this, getString(R.string.NoContactSetted),
						Toast.LENGTH_SHORT).show();
				onEmailSelected(null);
				return;
			}
			FileObserverActivity.watchState = FileObserverActivity.watchingState;
			controlButton.setText("监控ing");
			stateView.setText("监控进行中");
			showStartNotification();
			Toast.makeText(this, getString(R.string.fileobserverStart),
					Toast.LENGTH_SHORT).show();
		}
		// Saves 4097 after a start or 4098 after a stop.
		AssistApplication.saveIntPreference("isWatching", FileObserverActivity.watchState);
	}

	@Override
	protected void setHelpUrl() {
		RelativeURL = "/help/filemonitor.htm";
	}

	private Handler handler = new CountHandler(this);
}
