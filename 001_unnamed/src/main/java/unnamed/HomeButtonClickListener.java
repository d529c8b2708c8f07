/*
 * Click handler for the home button that closes the activity.
 */
package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;

public class HomeButtonClickListener implements View.OnClickListener
{
	final ToolBaseActivity activity;
	
	public HomeButtonClickListener(ToolBaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// When homeButtonEnable is false the click does nothing.
		if (activity.homeButtonEnable)
			activity.finish();
	}

}
