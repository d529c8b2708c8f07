/*
 * Click handler that only shows a short fixed-text toast through the service's application
 * context.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evrovan.doraemonbox.service.CoreService;

public class DebugToastClickListener implements View.OnClickListener
{
	final CoreService service;
	
	
	public DebugToastClickListener(CoreService coreService){
		service = coreService;
	}


	public void onClick(View v)
	{
		Toast toast = Toast.makeText(service.getApplicationContext(),"dfdff", Toast.LENGTH_SHORT);
		toast.show();	
	}
	
}
