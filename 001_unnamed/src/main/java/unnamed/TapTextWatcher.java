/*
 * Watches the typing box of the typing stress test: while a run is going, text the random taps
 * have typed is cleared (TapTestHandler message 0) once it grows past a screen's worth.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evrovan.doraemonbox.tool.imetapperformance.IMETapTestActivity;

public class TapTextWatcher implements TextWatcher {

	private static final int MAX_TEXT = 200;

	final IMETapTestActivity activity;

	public TapTextWatcher(IMETapTestActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (!IMETapTestActivity.getTestIdle(activity).get() && s.length() > MAX_TEXT
				&& IMETapTestActivity.getTimerHandler(activity) != null) {
			IMETapTestActivity.getTimerHandler(activity).sendEmptyMessage(0);
		}
	}
}
