package com.evrovan.doraemonbox.tool.imeskininstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.evrovan.doraemonbox.AssistApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import unnamed.MailServerRule;

/** K7: each .ssf skin opened in the Sogou IME, checked by its screenshot, re-queued once when missing; completion mailed. */
@RunWith(RobolectricTestRunner.class)
public class IMESkinInstallServiceTest {

	@Rule
	public final MailServerRule greenMail = new MailServerRule("doraemon@test.example");

	@Before
	public void setUp() {
		AssistApplication.setUserMail("tester@test.example");
	}

	@Test
	public void skinsOpenedInOrderMissingShotRequeuedOnceThenMailed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName ime = new ComponentName("com.sohu.inputmethod.sogou", "com.sohu.inputmethod.sogou.SogouIMELauncher");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(ime);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(ime, launcher);
		// Two skins on the storage; the IME saved a keyboard screenshot for "blue" only.
		File sga = new File(Environment.getExternalStorageDirectory(), "sogou/sga");
		new File(sga, "screenShot/red/keyboardShot").mkdirs();
		new File(sga, "screenShot/blue/keyboardShot").mkdirs();
		new File(sga, "screenShot/blue/keyboardShot/blue_shot.png").createNewFile();
		new File(sga, "red.ssf").createNewFile();
		new File(sga, "blue.ssf").createNewFile();
		new File(sga, "notes.txt").createNewFile();
		List<String> expected = new ArrayList<String>();
		for (File skin : sga.listFiles()) {
			if (skin.getName().endsWith(".ssf")) expected.add(skin.getPath());
		}
		expected.add(new File(sga, "red.ssf").getPath());

		ServiceController<IMESkinInstallService> service = Robolectric.buildService(IMESkinInstallService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));

		List<String> opened = new ArrayList<String>(); // the latest started activity comes first
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			if (Intent.ACTION_VIEW.equals(started.getAction())) {
				assertEquals("ssf", started.getType());
				opened.add(0, started.getData().getPath());
			} else {
				assertEquals(ime, started.getComponent());
			}
		}
		assertEquals(expected, opened);
		assertTrue(ShadowToast.showedToast("皮肤安装执行完毕"));
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		assertFalse(greenMail.waitForIncomingEmail(1000, 2)); // one completion
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("皮肤安装自动化", mail.getSubject());
		assertEquals("已经测试完成", ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent());
		assertEquals("tester@test.example", mail.getAllRecipients()[0].toString());
		service.destroy();
	}

	@Test
	public void imeNotInstalledSkinsSkippedAndMailed() throws Exception {
		File sga = new File(Environment.getExternalStorageDirectory(), "sogou/sga");
		sga.mkdirs();
		new File(sga, "red.ssf").createNewFile();
		ServiceController<IMESkinInstallService> service = Robolectric.buildService(IMESkinInstallService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(ShadowToast.showedToast("皮肤安装执行完毕"));
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		service.destroy();
	}
}
