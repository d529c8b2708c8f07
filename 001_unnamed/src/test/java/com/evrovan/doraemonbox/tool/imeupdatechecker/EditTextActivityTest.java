package com.evrovan.doraemonbox.tool.imeupdatechecker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.DeviceFolder;
import unnamed.StorageUtil;

/** K5: the upgrade check's checker (002's update_checker.jar) run through `uiautomator runtest` on the device's screen. */
@RunWith(RobolectricTestRunner.class)
public class EditTextActivityTest {

	@Test
	public void checkerClicksThroughAndReportsChangelogMismatch() throws Exception {
		DeviceFolder.reset(true);
		File dev = DeviceFolder.dir();
		// the app's storage is the device's /sdcard, where the checkers write their screenshots
		ShadowEnvironment.setExternalStorageDirectory(new File(dev, "sdcard").toPath());
		File work = new File(StorageUtil.getStorageRoot(), "SogouIMEUpdate");
		work.mkdirs();
		for (File png : work.listFiles((d, name) -> name.endsWith(".png")))
			png.delete();
		Files.write(new File(work, "UpdateNow_changelog.txt").toPath(), "1. 新增表情\r\n2. 修复崩溃".getBytes(StandardCharsets.UTF_8));
		DeviceFolder.write("screen.txt", "android.widget.TextView|1. 新增表情\\n2. 修复闪退|com.sohu.inputmethod.sogou|2|\n"
				+ "android.widget.Button|马上升级|com.sohu.inputmethod.sogou|3|\n"
				+ "android.widget.TextView|新权限|com.android.packageinstaller|0|\n"
				+ "android.widget.Button|安装|com.android.packageinstaller|1|\n");
		File input = new File(dev, "log/input");
		input.delete();

		Robolectric.buildService(TaskService.class).create();
		assertTrue("update_checker.jar missing: build 002_evrovan first", new File(work, "update_checker.jar").exists());
		Robolectric.buildActivity(EditTextActivity.class, new Intent().putExtra("which", 3)).setup();
		String log = "";
		for (int i = 0; i < 1200 && !log.contains("click 安装"); i++) {
			Thread.sleep(100);
			log = input.exists() ? new String(Files.readAllBytes(input.toPath()), StandardCharsets.UTF_8) : "";
		}
		assertTrue(log, log.startsWith("tap ") && log.endsWith("\nkeyevent KEYCODE_BACK\nclick 马上升级\nclick 安装\n"));
		assertTrue(new File(work, "1UpdateNow_changelog_noequal.png").exists());
		assertFalse(new File(work, "0UpdateNow_changelog_noequal.png").exists());
	}
}
