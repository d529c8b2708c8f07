/*
 * Reacts to package added, removed or changed broadcasts by rebuilding the fragment's app list and
 * pushing it into its adapter. It skips the refresh while that adapter is still null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统apk安装，卸载广播接收器
 */
class InstalledAppsReceiver extends BroadcastReceiver {
    final InstalledAppFragment fragment;

    InstalledAppsReceiver(InstalledAppFragment installedAppFragment) {
        fragment = installedAppFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventLogger.logInfoWithTag("installAppReceiver", "installAppReceiver");

        if (fragment.adapter != null) {
            fragment.adapter.setApps(fragment.getInstalledApps());
        }
    }
}
