package com.evrovan.doraemonbox.tool.imeupdatechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMultipart;

import unnamed.MailServerRule;
import unnamed.StorageUtil;
import unnamed.StubServerRule;

/** K5: a scenario task passes when the replaced IME's version matches config.txt, fails on a mismatch or after 8 minutes; the result is mailed. */
@RunWith(RobolectricTestRunner.class)
public class TaskServiceTest {

	@Rule
	public final MailServerRule greenMail = new MailServerRule("doraemon@test.example");
	@Rule
	public final StubServerRule stub = new StubServerRule();

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AssistApplication.setUserMail("tester@test.example");
	}

	private String runWithConfig(String config, boolean replaced) throws Exception {
		File work = new File(StorageUtil.getStorageRoot(), "SogouIMEUpdate");
		work.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(work, "config.txt"));
		out.write(config.getBytes("UTF-8"));
		out.close();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.sohu.inputmethod.sogou";
		info.versionCode = 260;
		info.versionName = "8.0";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		Robolectric.buildService(TaskService.class, new Intent().putExtra("BSG_WITHOUT_MT", true)).create().startCommand(0, 1);
		if (replaced) {
			RuntimeEnvironment.getApplication().sendBroadcast(
					new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.sohu.inputmethod.sogou")));
		}
		shadowOf(Looper.getMainLooper()).idleFor(replaced ? 0 : 8 * 60 + 1, TimeUnit.SECONDS);
		assertTrue(greenMail.waitForIncomingEmail(15000, 1));
		Object content = greenMail.getReceivedMessages()[0].getContent();
		return content instanceof MimeMultipart ? ((MimeMultipart) content).getBodyPart(0).getContent().toString() : content.toString();
	}

	@Test
	public void passesWhenVersionMatchesConfig() throws Exception {
		String body = runWithConfig("260;8.0\n", true);
		assertTrue(body, body.contains("PASS"));
	}

	@Test
	public void versionMismatchReported() throws Exception {
		String body = runWithConfig("261;8.0", true);
		assertTrue(body, body.contains("vc expect value=261") && !body.contains("PASS"));
	}

	@Test
	public void timeoutFailsTask() throws Exception {
		String body = runWithConfig("260;8.0", false);
		assertTrue(body, body.contains("马上升级-北上广-未安装助手\tFAIL:timeout"));
	}

	@Test
	public void secondStartWhileRunningRefused() throws Exception {
		ServiceController<TaskService> service = Robolectric.buildService(TaskService.class,
				new Intent().putExtra("BSG_WITHOUT_MT", true)).create().startCommand(0, 1).startCommand(0, 2);
		assertEquals("正在执行任务，请不要重复点击", ShadowToast.getTextOfLatestToast());
		service.destroy();
	}
}
