package com.evrovan.doraemonbox.tool.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ProxyInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** A11 设置代理: the proxy of the connected Wi-Fi network set, then cleared (Robolectric's WifiManager shadow). */
@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {
	private WifiManager wifi;

	@Before
	public void setUp() {
		System.setProperty("assist.server.base", "http://127.0.0.1:1");
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	@After
	public void tearDown() {
		System.clearProperty("assist.server.base");
	}

	private void connect(String ssid) {
		WifiConfiguration network = new WifiConfiguration();
		network.SSID = "\"TestWifi\"";
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setNetworkId(wifi.addNetwork(network));
		shadowOf(wifi).setConnectionInfo(info);
	}

	private void tap(ProxyActivity activity, String host, String port, int button) {
		((EditText) activity.findViewById(R.id.proxy_host_et)).setText(host);
		((EditText) activity.findViewById(R.id.proxy_port_et)).setText(port);
		activity.findViewById(button).performClick();
	}

	@Test
	public void proxyIsSetThenClearedOnTheConnectedNetwork() {
		connect("TestWifi");
		ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class).setup().get();
		TextView state = (TextView) activity.findViewById(R.id.proxy_state_tv);
		assertEquals("当前Wi-Fi未设置代理", state.getText().toString());

		tap(activity, "10.0.0.8", "8888", R.id.proxy_set_btn);
		assertEquals("代理设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(wifi).wasConfigurationSaved());
		assertEquals(1, wifi.getConfiguredNetworks().size());
		ProxyInfo proxy = wifi.getConfiguredNetworks().get(0).getHttpProxy();
		assertEquals("10.0.0.8", proxy.getHost());
		assertEquals(8888, proxy.getPort());
		assertEquals("当前Wi-Fi已设置代理", state.getText().toString());

		activity.findViewById(R.id.proxy_clear_btn).performClick();
		assertEquals("代理已清除", ShadowToast.getTextOfLatestToast());
		assertNull(wifi.getConfiguredNetworks().get(0).getHttpProxy());
		assertEquals("当前Wi-Fi未设置代理", state.getText().toString());
	}

	@Test
	public void withoutTheSavedNetworkConnectedNothingIsSet() {
		connect("OtherWifi");
		ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class).setup().get();
		tap(activity, "10.0.0.8", "8888", R.id.proxy_set_btn);
		assertEquals("代理设置失败，请确认已连接Wi-Fi", ShadowToast.getTextOfLatestToast());
		assertEquals(1, wifi.getConfiguredNetworks().size());
		ProxyInfo untouched = wifi.getConfiguredNetworks().get(0).getHttpProxy();
		assertTrue(untouched == null || untouched.getHost() == null);
	}
}
