/*
 * Click handler that sends message 3 to the service's handler, which adds the panel to the window
 * and hides the floating ball.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.evrovan.doraemonbox.service.CoreService;

public class AddViewClickListener implements View.OnClickListener
{
	final CoreService service;


	public AddViewClickListener(CoreService coreService)
	{
		service = coreService;
	}

	public void onClick(View v)
	{
		Message msg = service.handler.obtainMessage(3);
		msg.what = 3;
		service.handler.sendMessage(msg);
	}

}
