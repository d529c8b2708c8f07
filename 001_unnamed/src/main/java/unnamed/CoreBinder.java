package unnamed;

import android.os.Binder;

import com.evrovan.doraemonbox.service.CoreService;

/**
 * Binder returned to bound clients so they can reach the CoreService instance directly.
 */
public class CoreBinder extends Binder
{
	final CoreService service;


	public CoreBinder(CoreService sevice)
	{
		super();
		service = sevice;
	}


	public CoreService getService()
	{
		return service;
	}
}
