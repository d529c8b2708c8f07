/*
 * When clicked on a device that looks rooted, moves the clock forward 24 hours on a new thread.
 * Otherwise it only shows a long toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;

public class RollOneDayClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v)
	{
		if (!TestUtils.isRooted()) {
			AssistApplication.showToastWithDuration("该设备可能未root，您可以快速进入系统时间设置页调节", Toast.LENGTH_LONG);
		} else {
			new Thread(new TimeShiftRunnable(this)).start();
		}
	}
}
