package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;

public class EnterLanguageSettingClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		StatReporter.reportToolUsage("进入系统语言和输入法设置页", "5");
		AssistApplication.getContext().startActivity(intent);
	}

}
