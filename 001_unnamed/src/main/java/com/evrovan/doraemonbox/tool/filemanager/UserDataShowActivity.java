/*
 * A simple file browser that opens either an app's /data/data directory, chosen through the
 * "pkgname" preference, or the storage root, and lists it with a FileListAdapter handed to each
 * DirectoryLoadTask. The FileActionListener callbacks start another directory load or, for .txt
 * and .xml files, a FileReadTask, each after showing the progress dialog. Back climbs one level
 * from currentPath until no parent is left. The options menu opens AppManagerActivity, and any
 * result from it reloads the listing.
 */
package com.evrovan.doraemonbox.tool.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.doraemonbox.commonui.swipemenulistview.SwipeMenuListView;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.io.File;

import unnamed.AppLog;
import unnamed.StatReporter;
import unnamed.FileListAdapter;
import unnamed.FileActionListener;
import unnamed.DeleteMenuCreator;
import unnamed.ListItemClickListener;
import unnamed.MenuItemSelectListener;
import unnamed.DirectoryLoadTask;
import unnamed.FileReadTask;
import unnamed.NonCancelableProgressDialog;
import unnamed.TestUtils;

public class UserDataShowActivity extends ToolBaseActivity implements
		FileActionListener {

	private FileListAdapter adapter = null;
	private SwipeMenuListView fileListView = null;
	private String currentPath;
	private NonCancelableProgressDialog loadingDialog = null;

	/**
	 * Reloads on any return, whatever requestCode or resultCode, so a "pkgname" changed in the
	 * meantime takes effect.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadDirectory();
    }

    /**
     * Scales by the screen density and truncates: 10 dp at density 1.5 gives 15.0, so 15, and 3 dp
     * at density 1.5 gives 4.5, so 4.
     */
    private int dpToPx(final int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				UserDataShowActivity.this.getResources().getDisplayMetrics());
	}

	// Accessors used by the list helpers and loading tasks
	public static int convertDpToPx(UserDataShowActivity activity, int dp) {
		return activity.dpToPx(dp);
	}

	/**
	 * Returns the path it stored, so a caller can set it and use it in one expression.
	 */
	public static String setCurrentPath(UserDataShowActivity activity, String path) {
		activity.currentPath = path;
		return path;
	}

	public static NonCancelableProgressDialog getLoadingDialog(UserDataShowActivity activity) {
		return activity.loadingDialog;
	}

	public static String getCurrentPath(UserDataShowActivity activity) {
		return activity.currentPath;
	}

	/**
	 * The only route to initListeners in this class; onCreate does not call it.
	 */
	public static void setupListeners(UserDataShowActivity activity) {
		activity.initListeners();
	}

	public static FileListAdapter getAdapter(UserDataShowActivity activity) {
		return activity.adapter;
	}

	/**
	 * An empty or missing "pkgname" falls back to the storage root;
	 * otherwise the app's /data/data directory is opened, which needs read access to it.
	 */
	private void loadDirectory() {
		String pkgString = AssistApplication.getPreference("pkgname");
		AppLog.log("UserDataShowActivity", "pkgString:" + pkgString);
		if (pkgString == null || pkgString.isEmpty()) {
			File storageDir = TestUtils.getStorageDirectory();
			if (storageDir != null) {
				new DirectoryLoadTask(this, adapter).execute(storageDir.getAbsolutePath());
			} else {
				Toast.makeText(this, "未找到存储设备", Toast.LENGTH_SHORT).show();
			}
		} else {
			// For example, "pkgname" = "a.b" lists "/data/data/a.b"; unlike onDirectoryOpen, this
			// load shows no progress dialog.
			new DirectoryLoadTask(this, adapter).execute("/data/data/" + pkgString);
			StatReporter.reportToolUsage("安装目录查看", "60");
		}
	}

	/**
	 * Wires the list's swipe delete menu, item taps and menu-item taps to helper objects built
	 * around this activity.
	 */
	private void initListeners() {
		DeleteMenuCreator creator = new DeleteMenuCreator(this);
		fileListView.setMenuCreator(creator);

		fileListView.setOnItemClickListener(new ListItemClickListener(this));

		fileListView.setOnMenuItemClickListener(new MenuItemSelectListener(this));
	}

	@Override
	public void onDirectoryOpen(final String directoryPath) {
		loadingDialog.show();
		// Each open starts a fresh DirectoryLoadTask with the shared adapter; currentPath is not
		// set here.
		new DirectoryLoadTask(this, adapter).execute(directoryPath);
	}


	@Override
	public void onFileOpen(final String filePath) {
        // The suffix test has no dot, so "a.txt" and "notetxt" both pass, while "a.TXT" or "a.png"
        // only get the unsupported-type toast.
        if(filePath.endsWith("txt") || filePath.endsWith("xml")) {
            loadingDialog.show();
            new FileReadTask(this, adapter, this).execute(filePath);
        }else{
            Toast.makeText(this, "不支持的文件类型", Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void onBackPressed() {
		// Before a load has set currentPath, "" stands for it: no such file, so back closes.
		File current = new File(currentPath == null ? "" : currentPath);
		// Climbs one level: currentPath "/sdcard/Download" loads "/sdcard". At "/" getParent is
		// null, and a path that no longer exists or is not a directory also fails the test, so
		// back then closes the activity.
		if (current.exists() && current.isDirectory()
				&& current.getParent() != null) {
			AppLog.log("UserDataShowActivity", currentPath + "  "
					+ current.getParent());
			new DirectoryLoadTask(this, adapter).execute(current.getParent());
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter and dialog must exist before loadDirectory, because every load gets the
		// adapter and later opens show the dialog.
		setContentView(R.layout.activity_user_data);
		fileListView = (SwipeMenuListView) findViewById(R.id.user_data_file_list);
		adapter = new FileListAdapter(null, this, this);
		fileListView.setAdapter(adapter);
		loadingDialog = new NonCancelableProgressDialog(this);
		loadingDialog.setMessage("正在努力加载数据");
		setToolTitle("简易文件管理");
		loadDirectory();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tool_file_manager, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {
		case R.id.menu_set_app:
			consumed = true;
			Intent intent = new Intent(this, AppManagerActivity.class);
			intent.setAction("ACTION_FILE_MANAGER");
			startActivityForResult(intent, 0);
			break;
		}
		// Items other than menu_set_app fall through to the base class, which decides whether they
		// are consumed.
		return consumed ? true : super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setHelpUrl() {
		// Relative help page path for this tool.
		RelativeURL = "/help/simplefilemanage.htm";
	}
}
