package com.evrovan.updatechecker;

import android.util.Log;
import android.widget.Button;

import com.android.uiautomator.core.UiDevice;
import com.android.uiautomator.core.UiObject;
import com.android.uiautomator.core.UiObjectNotFoundException;
import com.android.uiautomator.core.UiSelector;
import com.android.uiautomator.testrunner.UiAutomatorTestCase;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Same flow as FastUpdateChecker, but the downloader tool is installed first; every file name has
 * the MT_ prefix.
 */
public class FastUpdateDownMTChecker extends UiAutomatorTestCase {
	private static final String sogouPkgName = "com.sohu.inputmethod.sogou";
	private static final int fastIdx = 0;
	private static final String fastUpdateWord = "高速升级";

	private static final String picPath = "/sdcard/toolassist/SogouIMEUpdate/";
	private static final long timeout = 3 * 4000;

	public void test() throws UiObjectNotFoundException {
		clickFastUpdate();
	}

	public void clickFastUpdate() throws UiObjectNotFoundException {
		UiDevice device = getUiDevice();
		device.pressBack();

		/**
		 * 创建文件夹
		 */
		File file = new File(picPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// Button at index 0 of the input method package, expected to read fastUpdateWord.
		UiObject fastUpdateBtn = new UiObject(new UiSelector()
				.packageName(sogouPkgName).className(Button.class.getName())
				.index(fastIdx));
		if (!fastUpdateBtn.getText().equals(fastUpdateWord)) {
			device.takeScreenshot(new File(picPath
					+ "MT_FailedtoFindFastUpdateBtn.png"));
		} else {
			UiObject changelog = new UiObject(new UiSelector().index(2)
					.className("android.widget.TextView"));
			// Falls back to the TextView at index 0 when none is at index 2.
			if (!changelog.exists()) {
				changelog = new UiObject(new UiSelector().index(0)
						.className("android.widget.TextView"));
			}

			// check changelog here
			try {
				// read in fileinput
				File txt = new File(picPath + "MT_FastUpdate_changelog.txt");
				InputStream inputStream = new FileInputStream(txt);
				BufferedInputStream bInputStream = new BufferedInputStream(
						inputStream);
				// available() serves as the file length here, and a single read() fills the
				// buffer.
				byte content[] = new byte[bInputStream.available()];
				bInputStream.read(content);
				bInputStream.close();
				String expectlog = new String(content);
				// CRLF is folded into LF so the file splits into lines the same way the screen
				// text does.
				expectlog = expectlog.replace("\r\n", "\n");
				String[] expectlogs = expectlog.split("\n");
				String[] actuallogs = changelog.getText().split("\n");

				Log.i("log1", String.valueOf(expectlogs.length));
				Log.i("log1", String.valueOf(actuallogs.length));

				// Lines are compared only when the counts match; a count mismatch produces one
				// screenshot.
				if (actuallogs.length != expectlogs.length) {
					device
							.takeScreenshot(new File(
									picPath
											+ "MT_FastUpdate_Changelog_lineCnt_noequal.png"));
				} else {
					for (int i = 0; i < actuallogs.length; i++) {
						Log.i("log1", expectlogs[i]);
						Log.i("log1", actuallogs[i]);
						if (!actuallogs[i].equals(expectlogs[i])) {
							// The line index goes first in the name so screenshots of different
							// lines don't overwrite each other.
							device.takeScreenshot(new File(picPath + i
									+ "MT_FastUpdate_changelog_noequal.png"));
						}
					}
				}
			} catch (Exception e) {
				// A read or compare failure is recorded and the install steps still run.
				device.takeScreenshot(new File(picPath
						+ "MT_FastUpdate_FailedtoRead_changelog.png"));
				e.printStackTrace();
			}

			device
					.takeScreenshot(new File(picPath
							+ "MT_FastUpdate-changlog.png"));
			// download and install here
			fastUpdateBtn.click();
			UiObject mtinstallpage = new UiObject(new UiSelector().text("搜狗手机助手"));
			// timeout * 30 is 360 s for the tool's install page to appear.
			if (!mtinstallpage.waitForExists(timeout * 30)) {
				device.takeScreenshot(new File(picPath
						+ "MT_Timeout_for_MTInstallPage.png"));
			} else {
				// Up to four "下一步" steps are tapped, each only if the button still exists; a
				// wizard with more steps would stop here.
				UiObject nextBtn = new UiObject(new UiSelector().text("下一步"));
				if (nextBtn.exists()) {
					nextBtn.click();
				}
				if (nextBtn.exists()) {
					nextBtn.click();
				}
				if (nextBtn.exists()) {
					nextBtn.click();
				}
				if (nextBtn.exists()) {
					nextBtn.click();
				}

				UiObject mtinstallBtn = new UiObject(new UiSelector()
						.text("安装").className(Button.class.getName()));
				// 120 s for the tool's own install button.
				if (!mtinstallBtn.waitForExists(timeout * 10)) {
					device.takeScreenshot(new File(picPath
							+ "MT_FailedtoFind_MT_InstallBtn.png"));
				} else {
					mtinstallBtn.click();
					UiObject mobiletool = new UiObject(
							new UiSelector().text("高速下载器"));
					if (!mobiletool.waitForExists(timeout * 10)) {
						device.takeScreenshot(new File(picPath
								+ "MT_FailedtoFindMT_downloader.png"));
					} else {
						UiObject inputdownloading = new UiObject(
								new UiSelector().text("搜狗输入法"));
						// The input method entry in the downloader list gets only the base 12 s.
						if (!inputdownloading.waitForExists(timeout)) {
							device
									.takeScreenshot(new File(picPath
											+ "MT_FailedtoFindSogouInputInMTDownloader.png"));
						} else {
							UiObject installpage = new UiObject(
									new UiSelector().text("新权限"));
							// If the permission page doesn't appear within 240 s, a "以后再说" prompt,
							// when shown, is dismissed before looking for the install button.
							if (!installpage.waitForExists(timeout * 20)) {
								UiObject mtfastinstall = new UiObject(
										new UiSelector().text("以后再说"));
								if (mtfastinstall.waitForExists(timeout)) {
									mtfastinstall.click();
								}
							}
							UiObject installBtn = new UiObject(new UiSelector()
									.text("安装").className(Button.class.getName()));
							if (!installBtn.waitForExists(timeout * 2)) {
								device
										.takeScreenshot(new File(picPath
												+ "MT_FailedtoFindInstallBtnForInput.png"));
							} else {
								installBtn.click();
							}
						}
					}
				}
			}
		}
	}
}
