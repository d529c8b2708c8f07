/*
 * Runs the uninstalled-APK scan off the main thread. onStartLoading forces a load, and
 * loadInBackground calls loadApks, which stores ApkInstaller's result in a field and returns 0.
 * The consumer then reads the list through getApks.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

/**
 * 未安装APK信息Loader
 */
public class ApkListLoader extends AsyncTaskLoader {

    private List<ApkInfo> apks =null;

    public ApkListLoader(Context context) {
        super(context);
    }

    public List<ApkInfo> getApks(){
        return this.apks;
    }

    public Integer loadApks(){
        apks = ApkInstaller.scanUninstalledApks();
        return 0;
    }

    @Override
    public Object loadInBackground() {
        return loadApks();
    }

    @Override
    public void onStartLoading() {
        forceLoad();
    }
}
