/*
 * Links the file-observer activity to its core service. On connect it unwraps the service from the
 * CoreBinder and hands it to the activity; on disconnect it sets that reference back to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;

public class CoreServiceConnection implements ServiceConnection {
    final FileObserverActivity activity;

    public CoreServiceConnection(FileObserverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast assumes the bound service returns a CoreBinder; any other binder type throws
        // ClassCastException here.
        FileObserverActivity.setCoreService(activity, ((CoreBinder) iBinder).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        FileObserverActivity.setCoreService(activity, null);
    }
}
