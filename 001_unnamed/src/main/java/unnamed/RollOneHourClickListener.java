/*
 * When clicked, starts a thread that moves the clock one hour ahead. The root check is left to
 * TimeTool.
 */
package unnamed;

import android.view.View;

public class RollOneHourClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v)
	{	
		new Thread(new TimeForwardRunnable(this)).start();
	}
	
}
