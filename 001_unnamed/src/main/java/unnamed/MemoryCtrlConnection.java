package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evrovan.doraemonbox.tool.memorymgr.MemoryCtrlActivity;

/**
 * Service connection for the memory control screen. It hands the bound service to the activity on
 * connect and sets it to null on disconnect.
 */
public class MemoryCtrlConnection implements ServiceConnection {

    final MemoryCtrlActivity activity;

    public MemoryCtrlConnection(MemoryCtrlActivity memoryCtrlActivity) {
        activity = memoryCtrlActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // The bound service's binder must be a CoreBinder, or this cast throws ClassCastException.
        MemoryCtrlActivity.setCoreService(activity, ((CoreBinder) service).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        MemoryCtrlActivity.setCoreService(activity, null);
    }
}
