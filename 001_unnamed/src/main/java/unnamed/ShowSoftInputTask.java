/*
 * Timer task that asks the InputMethodManager to show the soft keyboard for the activity's
 * editText3 view with SHOW_FORCED each time it runs; it keeps only the activity passed to its
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.evrovan.doraemonbox.tool.keyboardtypetest.TestBoardActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.TimerTask;

public class ShowSoftInputTask extends TimerTask {
    final TestBoardActivity activity;

    public ShowSoftInputTask(TestBoardActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void run() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.findViewById(R.id.editText3),
                InputMethodManager.SHOW_FORCED);
	}
}
