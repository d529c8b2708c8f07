package com.evrovan.doraemonbox.tool.keyboardshowhide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evrovan.mobiletoolassist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** K2: the first stage's taps on the own IME's keyboard reach the device shell as "input tap". */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStartEndTestActivityTest {

	@Test
	public void stageTapsReachShell() throws Exception {
		File inputLog = new File(System.getenv("ASSIST_DEVICE_DIR"), "log/input");
		inputLog.delete();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD, "com.sohu.inputmethod.sogou/.SogouIME");
		shadowOf((InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE))
				.setInputMethodInfoList(Collections.singletonList(
						new InputMethodInfo("com.sohu.inputmethod.sogou", "com.sohu.inputmethod.sogou.SogouIME", "搜狗输入法", null)));
		KeyboardStartEndTestActivity activity = Robolectric.buildActivity(KeyboardStartEndTestActivity.class).setup().get();
		Button start = (Button) activity.findViewById(R.id.keyboard_collapse_test_btn);
		for (int i = 0; i < 100 && !start.isEnabled(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		((EditText) activity.findViewById(R.id.et_test)).setText("1");
		start.performClick();
		for (int i = 0; i < 100 && !(inputLog.exists() && new String(Files.readAllBytes(inputLog.toPath())).contains("tap ")); i++) Thread.sleep(100);
		assertTrue(inputLog.exists() && new String(Files.readAllBytes(inputLog.toPath())).contains("tap "));
	}
}
