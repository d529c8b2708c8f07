/*
 * Click handler that opens AssistActivity from the application context; FLAG_ACTIVITY_NEW_TASK is
 * needed because an activity started from a non-Activity context must begin a new task.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.service.CoreService;

public class StartAssistClickListener implements View.OnClickListener
{
	final CoreService service;
	
	
	public StartAssistClickListener(CoreService coreService){
		service = coreService;
	}


	public void onClick(View v)
	{
		Intent intent = new Intent(AssistApplication.getAppContext(), AssistActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AssistApplication.getAppContext().startActivity(intent);
	}
}
