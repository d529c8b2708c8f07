package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evrovan.doraemonbox.tool.IMENativeCrashTest.IMENativeCrashTestActivity;

import java.util.ArrayList;

/**
 * Binds the native crash test activity to the core service and starts the service's folder watch
 * (crash logs mailed) once the service connection is up.
 */
public class ImeCrashServiceConnection implements ServiceConnection
{	
	final IMENativeCrashTestActivity activity;
	
	public ImeCrashServiceConnection(IMENativeCrashTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) 
	{
		// This cast holds only when the bound service returns a CoreBinder; any other binder
		// throws ClassCastException here.
		IMENativeCrashTestActivity.setCoreService(activity, 
				((CoreBinder)service).getService());
		ArrayList<String> storagePath = new ArrayList<String>();
		storagePath.add("txt");
		IMENativeCrashTestActivity.getCoreService(activity).startObserving(
				storagePath, null);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) 
	{
		// Clears the service reference so the activity stops using a disconnected service.
		IMENativeCrashTestActivity.setCoreService(activity, 
				null);
	}

}
