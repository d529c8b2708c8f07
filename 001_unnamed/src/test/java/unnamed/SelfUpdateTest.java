package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import start.StartApp;
import stubs.server.HttpStubServer;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final StartApp host = new StartApp();
	private HttpStubServer server;

	private void serve(String path, String content) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes("UTF-8"));
		}
	}

	private void startServer(int versionCode) throws Exception {
		serve("call/app/changeLog", "{\"vc\":" + versionCode + ",\"url\":\"http://updates.example/apk/doraemon.apk\",\"changeLog\":\"修复,新增\"}");
		serve("apk/doraemon.apk", "APK");
		server = new HttpStubServer(tmp.getRoot()).start(0);
		System.setProperty("assist.server.base", "http://127.0.0.1:" + server.getPort());
	}

	@After
	public void tearDown() {
		host.stop();
		server.stop();
		System.clearProperty("assist.server.base");
	}

	private Intent installIntent() {
		for (Intent intent : host.started) {
			if (Intent.ACTION_VIEW.equals(intent.getAction())) return intent;
		}
		return null;
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		startServer(99);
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
		startServer(1);
		host.launch(true);
		host.settle();
		host.tap("设置");
		host.tap("检查更新");
		for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) host.settle();
		assertEquals("当前版本已是最新哦！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
