package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evrovan.doraemonbox.tool.imetapperformance.IMETapTestActivity;

import java.util.ArrayList;

/**
 * On connecting, this stores the service on the activity and starts collecting with a single "txt"
 * entry. On disconnect it clears the stored service.
 */
public class TapTestServiceConnection implements ServiceConnection {
	final IMETapTestActivity activity;

	public TapTestServiceConnection(IMETapTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName className,
			IBinder binder) {
		// This assumes the binder is a CoreBinder. Any other binder throws ClassCastException.
		IMETapTestActivity.setCoreService(activity, ((CoreBinder) binder).getService());
		ArrayList<String> list = new ArrayList<String>();
		list.add("txt");
		IMETapTestActivity.getCoreService(activity).startObserving(list, null);
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		IMETapTestActivity.setCoreService(activity, null);
	}
}
