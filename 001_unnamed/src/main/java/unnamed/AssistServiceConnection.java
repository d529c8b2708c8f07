package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evrovan.doraemonbox.AssistActivity;

public class AssistServiceConnection implements ServiceConnection {
    final AssistActivity activity;

    public AssistServiceConnection(AssistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AssistActivity.setCoreService(activity, ((CoreBinder) iBinder).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        AssistActivity.setCoreService(activity, null);
    }
}
