/*
 * Binder holding a CoreService; a client that receives it calls getService to reach that service
 * instance.
 */
package unnamed;

import android.os.Binder;

import com.evrovan.doraemonbox.service.CoreService;

public class CoreBinder extends Binder
{
	final CoreService service;


	public CoreBinder(CoreService service)
	{
		super();
		this.service = service;
	}


	public CoreService getService()
	{
		return service;
	}
}
