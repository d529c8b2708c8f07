/*
 * Click handler that sends message 1 to the service's handler, which removes the panel from the
 * window and shows the floating ball again.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.evrovan.doraemonbox.service.CoreService;

public class RemoveViewClickListener implements View.OnClickListener
{
	final CoreService service;
	
	
	public RemoveViewClickListener(CoreService coreService){
		service = coreService;
	}


	public void onClick(View v)
	{
		Message msg = service.handler.obtainMessage(1);
		service.handler.sendMessage(msg);
	}
	
}
