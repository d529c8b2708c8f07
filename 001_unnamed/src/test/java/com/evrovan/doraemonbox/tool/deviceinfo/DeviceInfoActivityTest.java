package com.evrovan.doraemonbox.tool.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** A10 设备信息: every field filled from the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

	@After
	public void tearDown() {
		System.clearProperty("assist.server.base");
	}

	@Test
	public void everyFieldIsFilled() throws Exception {
		System.setProperty("assist.server.base", "http://127.0.0.1:1");
		Application app = RuntimeEnvironment.getApplication();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.5"));
		shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");

		DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		String[] expected = { Build.MODEL, "" + Build.VERSION.SDK_INT, screen.widthPixels + "x" + screen.heightPixels,
				System.getProperty("os.arch"), "192.168.1.5", "861234567890123", "02:11:22:33:44:55" };
		int[] ids = { R.id.model_tv, R.id.android_ver_tv, R.id.resolution_tv, R.id.cpu_type_tv, R.id.ip_tv, R.id.imei_tv, R.id.mac_tv };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
		}
	}
}
