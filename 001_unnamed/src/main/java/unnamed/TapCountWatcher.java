/* Marks the action count of the random-action test as wrong while it is not a positive integer. */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evrovan.doraemonbox.tool.IMENativeCrashTest.IMENativeCrashTestActivity;

public class TapCountWatcher implements TextWatcher {

	final IMENativeCrashTestActivity activity;

	public TapCountWatcher(IMENativeCrashTestActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		IMENativeCrashTestActivity.getInputEdit(activity)
				.setError(s.length() == 0 || TestUtils.isPositiveInteger(s.toString()) ? null : "请输入正整数");
	}
}
