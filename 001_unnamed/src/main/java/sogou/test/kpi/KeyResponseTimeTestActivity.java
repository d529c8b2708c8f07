/*
 * Screen for the key response time test. It lists input method configurations read from a content
 * provider and opens SaveActivity to add a configuration or to edit a tapped one. The title bar's
 * right button starts the test. onCreate sets a custom action-bar title, passes the screen size to
 * KeyMap, then runs findViews before bindViews, because binding uses the views found.
 * loadInputMethodNames fills imeEntries and returns the names in the same cursor order, so a list
 * position indexes the matching config. onRestart reloads both after returning from SaveActivity.
 */
package sogou.test.kpi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.InputMethodConfig;
import unnamed.KeyMap;
import unnamed.RecordDao;
import unnamed.SquareItemAdapter;
import unnamed.StatReporter;
import unnamed.StatusBarHelper;
import unnamed.TestLauncher;
import unnamed.TestUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class KeyResponseTimeTestActivity extends AppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RecordDao {

	private RelativeLayout addImeLayout;
	private ImageButton backButton;

	// 开始按钮
	private ImageView rightButton;

	private StatusBarHelper statusBarManager;

	/**
	 * Kept in the same order as the adapter's names, so onItemClick can look up a row by its
	 * position.
	 */
	private List<InputMethodConfig> imeEntries;
	private ListView imeListView;
	private ListView footerListView;

	/**
	 * On KitKat and later, the status bar is made translucent and tinted with the app colour;
	 * older versions keep the default.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initStatusBar() {
		// 状态栏透明，设置状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBarManager = new StatusBarHelper(this);
			statusBarManager.setStatusBarColor(getResources().getColor(
					R.color.doraemonblue));
			statusBarManager.setStatusBarVisible(true);
		}
	}

	/**
	 * Queries the CONTENT_URI the class inherits, with no filter or sort, and returns one name per
	 * row. It returns null if the query yields no cursor.
	 */
	private String[] loadInputMethodNames() {
		Cursor cursor = getContentResolver().query(CONTENT_URI, null, null, null, null);
		if (cursor == null) {
			return null;
		}

		// Sized from the row count, so every slot is filled once by the loop below.
		String[] data = new String[cursor.getCount()];

		if (imeEntries == null) {
			imeEntries = new ArrayList<InputMethodConfig>();
		}
		// Cleared before refilling so that a reload from onRestart doesn't append duplicate
		// entries.
		imeEntries.clear();

		int pos = 0;
		while (cursor.moveToNext()) {
			InputMethodConfig imeConfig = new InputMethodConfig();
			imeConfig.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			imeConfig.setInputMethodName(cursor
					.getString(cursor.getColumnIndex("imi_input_method_name")));
			imeConfig.setInstaller(cursor
					.getString(cursor.getColumnIndex("imi_input_method_installer")));
			imeConfig
					.setInputMethodPackage(cursor.getString(cursor
							.getColumnIndex("imi_input_method_package")));
			imeConfig
					.setKeyboardChangeScript(cursor.getString(cursor
							.getColumnIndex("imi_keyboard_change_script")));
			imeConfig
					.setChangeInputMethodScript(cursor.getString(cursor
							.getColumnIndex("imi_change_input_method_script")));
			imeConfig
					.setSettingScript(cursor.getString(cursor
							.getColumnIndex("imi_input_method_setting_script")));
			// The stored integer counts as true only when it equals 1.
			imeConfig.setNeedPerformance(cursor.getInt(cursor
					.getColumnIndex("imi_input_method_need_performance")) == 1);

			imeEntries.add(imeConfig);
			data[pos++] = imeConfig.getInputMethodName();
		}

		cursor.close();
		return data;
	}

	public void findViews() {
		rightButton = (ImageView) findViewById(R.id.title_right_btn);

		imeListView = (ListView) findViewById(R.id.inputList);

		addImeLayout = (RelativeLayout) findViewById(R.id.add_ime_layout);

		backButton = (ImageButton) findViewById(R.id.title_back_btn);
	}

	/**
	 * Requires findViews to have run, because these fields are dereferenced here.
	 */
	public void bindViews() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		String[] inputMethodNames = loadInputMethodNames();
		imeListView
				.setAdapter(new SquareItemAdapter(this, inputMethodNames));
		imeListView.setDivider(null);

		imeListView.setOnItemClickListener(this);

		addImeLayout.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Sets the shared test state to 0, which also lets BootActionReceiver resume the test
		// after a restart, and then launches it.
		if (v == rightButton) {
			Toast.makeText(this, "开始环境准备", Toast.LENGTH_SHORT).show();
			AssistApplication.getInstance().setTestState(0);

			TestLauncher launcher = new TestLauncher(this);
			launcher.start();

			StatReporter.reportToolUsage("按键响应时间评测启动次数", "1");
		} else if (v.getId() == R.id.add_ime_layout) {

			Intent intent = new Intent(KeyResponseTimeTestActivity.this,
					SaveActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_left);
		} else if (v == backButton) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_reponse_time_test);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.i_title, null);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(view, lp);
		// Assumes the support action bar sits in a Toolbar. Zero insets let the custom title fill
		// its whole width.
		Toolbar parent = (Toolbar) view
				.getParent();
		parent.setContentInsetsAbsolute(0, 0);


		// The screen size is handed to KeyMap before the views are bound.
		KeyMap.setResolution(TestUtils.getScreenWidth(), TestUtils.getScreenHeight());


		findViews();
		bindViews();

		// 状态栏
		initStatusBar();

		// Starts an "su" process and closes its input at once; an IOException is ignored, so the
		// screen still opens without root.
		try {
			Runtime.getRuntime().exec("su").getOutputStream().close();
		} catch (IOException e) {
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent == footerListView) {
			Intent intent = new Intent(KeyResponseTimeTestActivity.this,
					SaveActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_left);
		} else if (parent == imeListView) {
			Intent intent = new Intent(KeyResponseTimeTestActivity.this,
					SaveActivity.class);

			Bundle bundle = new Bundle();

			// The position is used directly as an index into imeEntries, which matches the adapter
			// order set by loadInputMethodNames.
			InputMethodConfig imeConfig = imeEntries.get(position);

			// The bundle keys reuse the provider's column names, so SaveActivity receives every
			// field of the row.
			bundle.putInt("_id", imeConfig.getId());
			bundle.putString("imi_input_method_name",
					imeConfig.getInputMethodName());
			bundle.putString("imi_keyboard_change_script",
					imeConfig.getKeyboardChangeScript());
			bundle.putString("imi_input_method_installer",
					imeConfig.getInstaller());
			bundle.putString("imi_input_method_package",
					imeConfig.getInputMethodPackage());
			bundle.putString("imi_change_input_method_script",
					imeConfig.getChangeInputMethodScript());
			bundle.putString("imi_input_method_setting_script",
					imeConfig.getSettingScript());
			bundle.putBoolean("imi_input_method_need_performance",
					imeConfig.isNeedPerformance());

			intent.putExtras(bundle);

			startActivity(intent);
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_left);
		}
	}

	/**
	 * Rebuilds the list on return, so entries added or edited in SaveActivity appear.
	 */
	@Override
	public void onRestart() {
		super.onRestart();

		String[] data = loadInputMethodNames();

		imeListView.setAdapter(new SquareItemAdapter(this, data));
		imeListView.setDivider(null);

	}
}
