/*
 * Adds (no extras) or edits (the row's extras) one IME configuration of the key response time
 * test, and deletes it after a confirmation.
 */
package sogou.test.kpi;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.evrovan.mobiletoolassist.R;

import unnamed.InputMethodConfig;
import unnamed.InputMethodDao;
import unnamed.SaveCancelListener;
import unnamed.SaveConfirmListener;

public class SaveActivity extends Activity implements View.OnClickListener {

	private InputMethodConfig config;
	private EditText name, keyboardScript, installer, packageName, changeScript, settingScript;
	private CheckBox needPerformance;

	public static InputMethodConfig getCurrentConfig(SaveActivity activity) {
		return activity.config;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_ime);
		name = (EditText) findViewById(R.id.et_ime_name);
		keyboardScript = (EditText) findViewById(R.id.et_keyboard_script);
		installer = (EditText) findViewById(R.id.et_ime_installer);
		packageName = (EditText) findViewById(R.id.et_ime_package);
		changeScript = (EditText) findViewById(R.id.et_change_script);
		settingScript = (EditText) findViewById(R.id.et_setting_script);
		needPerformance = (CheckBox) findViewById(R.id.cb_need_performance);
		findViewById(R.id.btn_save_ime).setOnClickListener(this);
		View delete = findViewById(R.id.btn_delete_ime);
		delete.setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("_id")) {
			config = new InputMethodConfig();
			config.setId(extras.getInt("_id"));
			name.setText(extras.getString("imi_input_method_name"));
			keyboardScript.setText(extras.getString("imi_keyboard_change_script"));
			installer.setText(extras.getString("imi_input_method_installer"));
			packageName.setText(extras.getString("imi_input_method_package"));
			changeScript.setText(extras.getString("imi_change_input_method_script"));
			settingScript.setText(extras.getString("imi_input_method_setting_script"));
			needPerformance.setChecked(extras.getBoolean("imi_input_method_need_performance"));
		} else {
			delete.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_delete_ime) {
			new AlertDialog.Builder(this).setMessage("确定删除该输入法配置？")
					.setPositiveButton("删除", new SaveConfirmListener(this))
					.setNegativeButton("取消", new SaveCancelListener(this)).show();
			return;
		}
		if (name.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入输入法名称", Toast.LENGTH_SHORT).show();
			return;
		}
		boolean isNew = config == null;
		if (isNew) config = new InputMethodConfig();
		config.setInputMethodName(name.getText().toString().trim());
		config.setKeyboardChangeScript(keyboardScript.getText().toString().trim());
		config.setInstaller(installer.getText().toString().trim());
		config.setInputMethodPackage(packageName.getText().toString().trim());
		config.setChangeInputMethodScript(changeScript.getText().toString().trim());
		config.setSettingScript(settingScript.getText().toString().trim());
		config.setNeedPerformance(needPerformance.isChecked());
		InputMethodDao dao = new InputMethodDao(getContentResolver());
		if (isNew) dao.insert(config);
		else dao.update(config);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
	}
}
