package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import start.StartApp;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
	@Rule
	public final StubServerRule stub = new StubServerRule();
	private final StartApp host = new StartApp();

	private void serveUpdate(int versionCode) throws Exception {
		stub.serve("call/app/changeLog", "{\"vc\":" + versionCode + ",\"url\":\"http://updates.example/apk/doraemon.apk\",\"changeLog\":\"修复,新增\"}");
		stub.serve("apk/doraemon.apk", "APK");
	}

	@After
	public void tearDown() {
		host.stop();
	}

	private Intent installIntent() {
		for (Intent intent : host.started) {
			if (Intent.ACTION_VIEW.equals(intent.getAction())) return intent;
		}
		return null;
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		serveUpdate(99);
		host.launch(true);
		for (int i = 0; i < 20 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("哆啦A梦有新版啦", shadowOf(dialog).getTitle());
		assertEquals("修复,新增", shadowOf(dialog).getMessage());

		host.tap("升级");
		for (int i = 0; i < 20 && installIntent() == null; i++) host.settle();
		Intent install = installIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("APK", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
	}

	@Test
	public void upToDateIsToldOnManualCheck() throws Exception {
		serveUpdate(1);
		host.launch(true);
		host.settle();
		host.tap("设置");
		host.tap("检查更新");
		for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) host.settle();
		assertEquals("当前版本已是最新哦！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
