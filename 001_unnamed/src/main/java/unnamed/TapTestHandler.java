package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrovan.doraemonbox.tool.imetapperformance.IMETapTestActivity;

import java.lang.ref.WeakReference;

/**
 * The activity reference is weak, so messages that arrive after the activity is collected are
 * ignored.
 */
public class TapTestHandler extends Handler {
	private WeakReference<Activity> activityRef;

	public TapTestHandler(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast assumes the Activity passed in is an IMETapTestActivity.
		IMETapTestActivity activity = (IMETapTestActivity) activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			// Message codes: 0 clears the input, 2 means init is done, 1 means stopped, 3 means
			// init failed, 4 hides the keyboard; 100/101 (monkey connected / failed) count as 2/3.
			case 0: {
				activity.getTapInputEdit().setText("");
			}
				break;
			case 100: // the monkey server is connected
			case 2: {
				Toast.makeText(activity, "打字功能初始化完成",
						Toast.LENGTH_SHORT).show();
				// The exec button is enabled only after a successful init.
				activity.enableExecButton();
			}
				break;
			case 1: {
				activity.setIdle(true);
				Toast.makeText(activity, "已停止打字",
						Toast.LENGTH_SHORT).show();
			}
				break;
			case 101:
			case 3:
				Toast.makeText(activity, "打字功能初始化失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				activity.hideKeyboard();
				break;
			}
		}
	}
}
