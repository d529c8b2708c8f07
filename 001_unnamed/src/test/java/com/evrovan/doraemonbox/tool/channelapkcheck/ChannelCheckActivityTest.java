package com.evrovan.doraemonbox.tool.channelapkcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import unnamed.ChannelTestRunner;
import unnamed.DeviceFolder;
import unnamed.MailServerRule;
import unnamed.TaskExecutor;
import unnamed.WebServer;

/** K6 渠道包验证: the markets' instrumentation run on the device, its report served on port 8080 and the link mailed; empty fields refused. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCheckActivityTest {

	/** The test APK's run as `am instrument` starts it: per class asked for, it reads config.txt and leaves its result, screenshot and introduction. */
	private static final String INSTRUMENT = "#!/bin/bash\nd=/sdcard/channelTest\ncase ,$6, in *,AppChinaTest,*)\n"
			+ "\tmkdir -p $d/AppChinaTest; printf PNG > $d/AppChinaTest/1.png; echo 应用汇首页 > $d/AppChinaTest/introduce.txt\n"
			+ "\techo \"应用汇 $(sed -n 's/.*\"version\":\"\\([^\"]*\\)\".*/\\1/p' $d/config.txt)\" >> $d/result.txt ;;\nesac\n"
			+ "echo INSTRUMENTATION_CODE: -1\n";

	@Rule
	public final MailServerRule greenMail = new MailServerRule("doraemon@test.example");

	@Before
	public void setUp() throws Exception {
		DeviceFolder.reset(true);
		// the app's /sdcard is the device's, where the instrumentation leaves its files
		ShadowEnvironment.setExternalStorageDirectory(new File(DeviceFolder.dir(), "sdcard").toPath());
		AssistApplication.setUserMail("tester@test.example");
	}

	@After
	public void tearDown() {
		new File(DeviceFolder.dir(), "instrument").delete();
		// the report server is stopped: TaskExecutor stops it for an idle one, which is stopped too
		WebServer idle = new WebServer("", null);
		TaskExecutor.switchServer(idle);
		idle.stop();
	}

	private static void clickStart(ChannelCheckActivity activity) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, "开始验证", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static ChannelTestRunner runner() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ChannelTestRunner) return (ChannelTestRunner) t;
		}
		return null;
	}

	private static String get(String url) throws Exception {
		return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void reportServedAndLinkMailed() throws Exception {
		DeviceFolder.write("instrument", INSTRUMENT);
		new File(DeviceFolder.dir(), "instrument").setExecutable(true);
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ChannelCheckActivity activity = Robolectric.buildActivity(ChannelCheckActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.appname_edit)).setText("搜狗输入法");
		((EditText) activity.findViewById(R.id.input_latest_version_edit)).setText("8.5");
		((EditText) activity.findViewById(R.id.app_pkgname_edit)).setText("com.sohu.inputmethod.sogou");
		clickStart(activity);
		runner().join(60000);
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("渠道包验证自动化", mail.getSubject());
		String link = ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent().toString();
		assertEquals("http://127.0.0.1:8080", link);
		String page = get(link + "/");
		assertTrue(page, page.contains("应用汇 8.5</br>") && page.contains("介绍：应用汇首页") && page.contains("src=\"/AppChinaTest/1.png\""));
		assertEquals("PNG", get(link + "/AppChinaTest/1.png"));
	}

	@Test
	public void emptyFieldRefused() {
		ChannelCheckActivity activity = Robolectric.buildActivity(ChannelCheckActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.appname_edit)).setText("");
		clickStart(activity);
		assertEquals("应用名称为空哦", ShadowToast.getTextOfLatestToast());
		assertNull(runner());
	}
}
