package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Device and file helpers shared by the tools. Device state that only a shell shows (root,
 * processes) is asked through RootChecker's shell.
 */
public class TestUtils {

	private static Context context;

	/** Sets the context the helpers use (the application's, until this is called). */
	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}

	private static Context ctx() {
		return context != null ? context : AssistApplication.getContext();
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static int getScreenWidth() {
		return ctx().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return ctx().getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isRooted() {
		return new RootChecker().isRooted();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static PackageInfo getPackageInfo(String packageName) {
		try {
			return ctx().getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The package's processes from the device's `ps` (its name, or name:sub), with the app's uid; null when none runs. */
	public static ProcessTable findProcess(String packageName) {
		String output = new RootChecker().shell.exec("ps").output;
		if (output == null) {
			return null;
		}
		ProcessTable table = new ProcessTable();
		for (String line : output.split("\n")) {
			String[] fields = line.trim().split("\\s+");
			String name = fields[fields.length - 1];
			if (fields.length > 2 && (name.equals(packageName) || name.startsWith(packageName + ":"))
					&& fields[1].matches("\\d+")) {
				table.addEntry(Integer.parseInt(fields[1]), name);
			}
		}
		if (table.getEntries().isEmpty()) {
			return null;
		}
		table.setName(packageName);
		table.setCount(table.getEntries().size());
		PackageInfo info = getPackageInfo(packageName);
		if (info != null) {
			table.setUid(info.applicationInfo.uid);
		}
		return table;
	}

	public static boolean isWifiEnabled(Context context) {
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}

	/** The Wi-Fi IPv4 address, e.g. "192.168.1.5" ("0.0.0.0" without Wi-Fi). */
	public static String getIpAddress(Context context) {
		int ip = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	public static String getHostAddress(Context context) {
		return getIpAddress(context);
	}

	public static String getImei() {
		try {
			return ((TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getMacAddress() {
		return ((WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getMacAddress();
	}

	/** Time for file names, e.g. "20240131_142501". */
	public static String getTimeStamp() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
	}

	public static String getTimeString() {
		return getTimeStamp();
	}

	public static String getDateSuffix() {
		return getTimeStamp();
	}

	/** Time for result lines, e.g. "2024-01-31 14:25:01". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public static String getTimestamp() {
		return now();
	}

	public static boolean isNumeric(String text) {
		return text != null && text.matches("\\d+");
	}

	public static boolean isPositiveInteger(String text) {
		return isNumeric(text) && !text.matches("0+");
	}

	/** The external storage, or null when none is mounted. */
	public static File getStorageDirectory() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : null;
	}

	public static String getSdcardPath() {
		File dir = getStorageDirectory();
		return dir == null ? null : dir.getAbsolutePath();
	}

	public static File getStorageDir() {
		return getStorageDirectory();
	}

	public static File getCurrentTarget() {
		return getStorageDirectory();
	}

	public static boolean copyAsset(String asset, String dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = ctx().getAssets().open(asset);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/** Copies an asset into the app's files folder as an executable. */
	public static boolean installBinary(String asset, String name) {
		File file = new File(ctx().getFilesDir(), name);
		return copyAsset(asset, file.getPath()) && file.setExecutable(true, false);
	}

	/** Unpacks the zip into dir; returns the path of its first file ("" when it holds none). */
	public static String extractZip(File zip, String dir) throws IOException {
		String first = "";
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
				if (first.isEmpty()) {
					first = file.getPath();
				}
			}
		} finally {
			in.close();
		}
		return first;
	}

	/** Device and app version lines that head a feedback mail. */
	public static String getSystemInfo() {
		return "机型：" + Build.MODEL + "\nAndroid " + Build.VERSION.RELEASE + "（API " + Build.VERSION.SDK_INT
				+ "）\n哆啦A梦 " + AssistApplication.getVersionName() + "\n\n";
	}

	/** The tested app and its version, then the system lines. */
	public static String getAppInfo() {
		String packageName = AssistApplication.getTestedPackage();
		PackageInfo info = getPackageInfo(packageName);
		return "被测应用：" + packageName + (info != null ? " " + info.versionName : "") + "\n" + getSystemInfo();
	}

	public static Bitmap convertBitmap(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try { c.close(); } catch (IOException ignored) { }
		}
	}
}
