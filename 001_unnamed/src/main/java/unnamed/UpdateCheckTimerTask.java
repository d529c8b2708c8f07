package unnamed;

import com.evrovan.doraemonbox.tool.imeupdatechecker.EditTextActivity;

import java.util.TimerTask;

/**
 * Each run taps the edit text once. Scheduling and repetition are handled by the Timer.
 */
public class UpdateCheckTimerTask extends TimerTask {

	final EditTextActivity activity;

	public UpdateCheckTimerTask(EditTextActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		EditTextActivity.tapEditText(activity);
	}
}
