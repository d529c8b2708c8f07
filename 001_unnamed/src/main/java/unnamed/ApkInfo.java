/*
 * Holds one APK's display label, file path and parsed package data.
 */
package unnamed;

import android.content.pm.PackageInfo;

public class ApkInfo {
    public String label = "";
    public String path = null;
    public PackageInfo packageInfo = null;
}
