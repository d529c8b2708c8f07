/*
 * Every method fetches the configured networks, picks the entry whose SSID matches the current
 * connection, and works on it through reflection. Which path runs depends on the API level. Above
 * KITKAT_WATCH the code goes through WifiConfiguration's proxy methods and the
 * IpConfiguration.ProxySettings enum. Above ICE_CREAM_SANDWICH it goes through the proxySettings
 * and linkProperties fields. clearProxy and setStaticProxy then write the edited configuration
 * back to WifiManager and reconnect. The caught reflection exceptions, an unmatched SSID and an
 * older API level all give false.
 */
package unnamed;

import android.content.Context;
import android.net.ProxyInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reads and changes the proxy settings of the connected Wi-Fi network
 */
public class WifiProxyHelper {

    /**
     * Clear the proxy settings
     */
    public static boolean clearProxy(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

        // With no configured-network list there is nothing to match, so the method reports false.
        if (configuredNetworks == null)
            return false;
        for (WifiConfiguration configuredNetwork : configuredNetworks) {
            // The connection's SSID is compared both wrapped in double quotes and as is: a stored
            // "Home" matches a connection SSID of Home through the first test and "Home" through
            // the second. Only the first matching network is changed, since every outcome inside
            // this block returns.
            if (configuredNetwork.SSID.equals("\"" + connectionInfo.getSSID() + "\"")
                    || configuredNetwork.SSID.equals(connectionInfo.getSSID())) {

                // API 21 and above: a ProxyInfo is built through its (String, int, String)
                // constructor with a null host and port 0, then passed to
                // WifiConfiguration.setProxy together with the ProxySettings constant named NONE.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    try {
                        Class<?> proxyPropertiesClass = Class.forName("android.net.ProxyInfo");
                        Constructor<?> proxyPropertiesConstructor = proxyPropertiesClass.getDeclaredConstructor(String.class, int.class, String.class);
                        Object proxyPropertiesInstance = proxyPropertiesConstructor.newInstance(null, 0, null);

                        // ProxySettings is found among IpConfiguration's public member classes by
                        // simple name, and its constant by toString text, so the enum is reached
                        // without compiling against it. The breaks stop at the first match; if
                        // nothing matches, the configuration is left as it was and the update
                        // below still runs.
                        Class<?>[] classes = Class.forName("android.net.IpConfiguration").getClasses();
                        for (int i = 0; i < classes.length; i++) {
                            if (classes[i].getSimpleName().equals("ProxySettings")) {
                                Method declaredMethod = WifiConfiguration.class.getDeclaredMethod("setProxy", classes[i], proxyPropertiesClass);
                                Object[] enumConstants = classes[i].getEnumConstants();
                                for (int j = 0; j < enumConstants.length; j++) {
                                    if (enumConstants[j].toString().equals("NONE")) {
                                        declaredMethod.invoke(configuredNetwork, enumConstants[j], proxyPropertiesInstance);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassNotFoundException | InstantiationException e) {
                        return false;
                    }

                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    try {

                        Field linkPropertiesField = WifiConfiguration.class.getDeclaredField("linkProperties");
                        Field proxySettingsField = WifiConfiguration.class.getDeclaredField("proxySettings");
                        Class<?>[] classes = WifiConfiguration.class.getDeclaredClasses();
                        for (int i = 0; i < classes.length; i++) {
                            if (classes[i].getSimpleName().equals("ProxySettings")) {
                                Object[] enumConstants = classes[i].getEnumConstants();
                                for (int j = 0; j < enumConstants.length; j++) {
                                    if (enumConstants[j].toString().equals("NONE")) {
                                        proxySettingsField.set(configuredNetwork, enumConstants[j]);
                                        break;
                                    }
                                }
                                break;
                            }
                        }

                        // The object read from linkProperties is edited through setHttpProxy, so
                        // the change is held by configuredNetwork itself and is written back by
                        // updateNetwork below.
                        Object linkProperties = linkPropertiesField.get(configuredNetwork);
                        Class<?> linkPropertiesClass = Class.forName("android.net.LinkProperties");
                        Class<?> proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
                        Method setHttpProxyMethod = linkPropertiesClass.getDeclaredMethod("setHttpProxy",
                                proxyPropertiesClass);
                        Constructor<?> proxyPropertiesConstructor = proxyPropertiesClass.getConstructor(
                                String.class, int.class, String.class);
                        Object proxyPropertiesInstance = proxyPropertiesConstructor.newInstance("", 0, "");
                        setHttpProxyMethod.invoke(linkProperties, proxyPropertiesInstance);

                    } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException |
                            NoSuchMethodException | InstantiationException | InvocationTargetException |
                            ClassNotFoundException e) {
                        return false;
                    }
                } else {
                    // Below API 15 neither path applies, so the tool_unroot_proxy_support_version
                    // message is shown and nothing changes.
                    AssistApplication.showMessage(R.string.tool_unroot_proxy_support_version);
                    return false;
                }
                // The network is disconnected, the edited configuration is saved with
                // updateNetwork, and the returned id is enabled with disableOthers set to true,
                // which makes the device connect to this network again under the new settings.
                wifiManager.disconnect();
                int netId = wifiManager.updateNetwork(configuredNetwork);
                wifiManager.enableNetwork(netId, true);
                return true;
            }
        }
        return false;
    }

    /**
     * @return Whether the proxy of the current network uses the given host
     */
    public static boolean hasProxyHost(Context context, String hostname) {
        // Only the first network whose SSID matches is examined on API 15 and above, because both
        // branches return for it.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

        if (configuredNetworks == null)
            return false;
        for (WifiConfiguration configuredNetwork : configuredNetworks) {
            if (configuredNetwork.SSID.equals("\"" + connectionInfo.getSSID() + "\"")
                    || configuredNetwork.SSID.equals(connectionInfo.getSSID())) {
                // API 21 and above: getHttpProxy returns the configured ProxyInfo, and its private
                // mHost field is read directly. A missing proxy or host gives false; otherwise the
                // result is host.equals(hostname), so a null hostname also gives false.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    try {
                        Method getHttpProxy = WifiConfiguration.class.getDeclaredMethod("getHttpProxy");
                        if (getHttpProxy != null) {
                            Object proxyPropertiesInstance = getHttpProxy.invoke(configuredNetwork);
                            if (proxyPropertiesInstance == null)
                                return false;
                            Field mHost = ProxyInfo.class.getDeclaredField("mHost");
                            mHost.setAccessible(true);
                            Object host = mHost.get(proxyPropertiesInstance);
                            if (host == null)
                                return false;
                            return host.equals(hostname);
                        }

                    } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        return false;
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        return false;
                    }
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    try {

                        Field linkPropertiesField = WifiConfiguration.class.getDeclaredField("linkProperties");
                        linkPropertiesField.setAccessible(true);
                        Object linkProperties = linkPropertiesField.get(configuredNetwork);
                        Class<?> linkPropertiesClass = Class.forName("android.net.LinkProperties");
                        Method getHttpProxyMethod = linkPropertiesClass.getMethod("getHttpProxy");

                        Object proxyPropertiesInstance = getHttpProxyMethod.invoke(linkProperties);
                        if (proxyPropertiesInstance == null)
                            return false;

                        Class<?> proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
                        Field mHost = proxyPropertiesClass.getDeclaredField("mHost");
                        mHost.setAccessible(true);
                        Object host = mHost.get(proxyPropertiesInstance);
                        if (host == null)
                            return false;
                        return host.toString().equals(hostname);

                    } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException |
                            ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Set a static proxy
     */
    public static boolean setStaticProxy(Context context, String hostname, int port) {
        // Only the first network matching the connected SSID is changed, and true is returned once
        // the write and reconnect calls have been made.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null)
            return false;
        for (WifiConfiguration configuredNetwork : configuredNetworks) {
            if (configuredNetwork.SSID.equals("\"" + connectionInfo.getSSID() + "\"")
                    || configuredNetwork.SSID.equals(connectionInfo.getSSID())) {
                // API 21 and above: the steps match clearProxy, but the ProxyInfo carries hostname
                // and port and the chosen constant is STATIC. For example, host h and port 8080
                // give ProxyInfo(h, 8080, null) applied with STATIC.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    try {
                        Class<?> proxyPropertiesClass = Class.forName("android.net.ProxyInfo");
                        Constructor<?> proxyPropertiesConstructor = proxyPropertiesClass.getDeclaredConstructor(
                                String.class, int.class, String.class);
                        Object proxyPropertiesInstance = proxyPropertiesConstructor.newInstance(hostname, port, null);

                        Class<?>[] classes = Class.forName("android.net.IpConfiguration").getClasses();
                        for (int i = 0; i < classes.length; i++) {
                            if (classes[i].getSimpleName().equals("ProxySettings")) {
                                Method declaredMethod = WifiConfiguration.class.getDeclaredMethod("setProxy",
                                        classes[i], proxyPropertiesClass);
                                Object[] enumConstants = classes[i].getEnumConstants();
                                for (int j = 0; j < enumConstants.length; j++) {
                                    if (enumConstants[j].toString().equals("STATIC")) {
                                        declaredMethod.invoke(configuredNetwork,
                                                enumConstants[j], proxyPropertiesInstance);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException |
                            InvocationTargetException | ClassNotFoundException |
                            InstantiationException e) {
                        // Failures are passed to CrashReport.postCatchedException before false is
                        // returned, whereas clearProxy returns false without reporting.
                        CrashReport.postCatchedException(e);
                        return false;
                    }
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    try {
                        Field linkPropertiesField = WifiConfiguration.class.getDeclaredField("linkProperties");
                        Field proxySettingsField = WifiConfiguration.class.getDeclaredField("proxySettings");
                        Class<?>[] classes = WifiConfiguration.class.getDeclaredClasses();
                        for (int i = 0; i < classes.length; i++) {
                            if (classes[i].getSimpleName().equals("ProxySettings")) {
                                Object[] enumConstants = classes[i].getEnumConstants();
                                for (int j = 0; j < enumConstants.length; j++) {
                                    if (enumConstants[j].toString().equals("STATIC")) {
                                        proxySettingsField.set(configuredNetwork, enumConstants[j]);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        Object linkProperties = linkPropertiesField.get(configuredNetwork);
                        Class<?> linkPropertiesClass = Class.forName("android.net.LinkProperties");
                        Class<?> proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
                        Method setHttpProxyMethod = linkPropertiesClass.getDeclaredMethod("setHttpProxy", proxyPropertiesClass);

                        Constructor<?> proxyPropertiesConstructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);
                        Object proxyPropertiesInstance = proxyPropertiesConstructor.newInstance(hostname, port, "");
                        setHttpProxyMethod.invoke(linkProperties, proxyPropertiesInstance);
                    } catch (NoSuchFieldException | ClassNotFoundException | NoSuchMethodException |
                            InstantiationException | IllegalAccessException | IllegalArgumentException |
                            InvocationTargetException e) {
                        CrashReport.postCatchedException(e);
                        return false;
                    }
                } else {
                    AssistApplication.showMessage(R.string.tool_unroot_proxy_support_version);
                    return false;
                }
                // Unlike clearProxy, the change is written with updateNetwork and then
                // saveConfiguration, and the connection is restored with reconnect rather than
                // enableNetwork.
                wifiManager.disconnect();
                wifiManager.updateNetwork(configuredNetwork);
                wifiManager.saveConfiguration();
                wifiManager.reconnect();
                return true;
            }
        }
        return false;
    }

    /**
     * Return whether the current is static proxy
     */
    public static boolean isStaticProxy(Context context) {
        // A matching network that is not STATIC does not end the loop, so any matching entry whose
        // setting is STATIC yields true.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null)
            return false;
        for (WifiConfiguration configuredNetwork : configuredNetworks) {
            if (configuredNetwork.SSID.equals("\"" + connectionInfo.getSSID() + "\"")
                    || configuredNetwork.SSID.equals(connectionInfo.getSSID())) {
                // getProxySettings returns the ProxySettings enum value, and only a value whose
                // text is STATIC gives true; any other value lets the loop move on to further
                // entries.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) { // 5.0
                    try {
                        Method getProxySettings = WifiConfiguration.class.getDeclaredMethod("getProxySettings");
                        if (getProxySettings != null) {
                            Object object = getProxySettings.invoke(configuredNetwork);
                            if (object != null && object.toString().equals("STATIC"))
                                return true;
                        }
                    } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException |
                            InvocationTargetException e) {
                        return false;
                    }
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    try {
                        Field proxySettingsField = WifiConfiguration.class.getDeclaredField("proxySettings");
                        proxySettingsField.setAccessible(true);
                        Object proxySettings = proxySettingsField.get(configuredNetwork);
                        if (proxySettings != null && proxySettings.toString().equals("STATIC"))
                            return true;
                    } catch (NoSuchFieldException | IllegalAccessException |
                            IllegalArgumentException e) {
                        return false;
                    }
                }
            }
        }
        // Reached when no matching network has a STATIC setting, including when no entry matches
        // the current SSID at all.
        return false;
    }
}
