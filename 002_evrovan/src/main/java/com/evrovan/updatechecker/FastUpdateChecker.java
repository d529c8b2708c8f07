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
 * Checks the fast-update prompt: compares its changelog with a file, then walks the download and
 * install screens, saving a screenshot at each failed step.
 */
public class FastUpdateChecker extends UiAutomatorTestCase {
	public static final String normalUpdateWord = "普通升级";
	public static final String fastUpdateWord = "高速升级";
	public static final String updateNowWord = "马上升级";
	public static final String sogouPkgName = "com.sohu.inputmethod.sogou";
	public static final int normalIdx = 1;
	public static final int fastIdx = 0;
	public static final String picPath = "/sdcard/toolassist/SogouIMEUpdate/";
	/**
	 * 12000 ms; later waits scale it, so timeout * 20 is 240 s.
	 */
	public static final long timeout = 3 * 4000;

	public void test() throws UiObjectNotFoundException {
		clickFastUpdate();

	}

	public void clickFastUpdate() throws UiObjectNotFoundException {
		UiDevice device = getUiDevice();
		// Leaves the current screen before the update buttons are looked up.
		device.pressBack();
		
		/**   
		 * 创建文件夹  
		 */
		File file =new File(picPath);  
		// Screenshots and the expected changelog both live under picPath, so it must exist before
		// any takeScreenshot call.
		if  (!file .exists())
		{        
			file .mkdirs();     
		}

		UiObject fastUpdateBtn = new UiObject(new UiSelector()
				.packageName(sogouPkgName).className(Button.class.getName())
				.index(fastIdx));
		if (!fastUpdateBtn.getText().equals(fastUpdateWord)) {
			device.takeScreenshot(new File(picPath
					+ "FailedtoFindFastUpdateBtn.png"));
		} else {
			// Assumes the changelog is the TextView at index 2.
			UiObject changelog = new UiObject(new UiSelector().index(2)
					.className("android.widget.TextView"));

			// check changelog here
			try {
				// read in fileinput
				File txt = new File(picPath + "FastUpdate_changelog.txt");
				InputStream inputStream = new FileInputStream(txt);
				BufferedInputStream bInputStream = new BufferedInputStream(
						inputStream);
				// available() is taken as the whole file size and one read() fills the buffer; the
				// bytes are decoded with the platform charset.
				byte content[] = new byte[bInputStream.available()];
				bInputStream.read(content);
				bInputStream.close();
				String expectlog = new String(content);
				// CRLF becomes LF so a file written with Windows line ends splits into the same
				// lines as the on-screen text.
				expectlog = expectlog.replace("\r\n", "\n");
				String[] expectlogs = expectlog.split("\n");
				String[] actuallogs = changelog.getText().split("\n");

				Log.i("log1", String.valueOf(expectlogs.length));
				Log.i("log1", String.valueOf(actuallogs.length));

				// A line-count mismatch skips the per-line compare; one screenshot is taken for
				// the whole changelog.
				if (actuallogs.length != expectlogs.length) {
					device.takeScreenshot(new File(picPath
							+ "FastUpdate_Changelog_lineCnt_noequal.png"));
				} else {
					for (int i = 0; i < actuallogs.length; i++) {
						Log.i("log1", expectlogs[i]);
						Log.i("log1", actuallogs[i]);
						if (!actuallogs[i].equals(expectlogs[i])) {
							// The line index is prefixed to the name so each differing line gets
							// its own screenshot.
							device.takeScreenshot(new File(picPath + i
									+ "FastUpdate_changelog_noequal.png"));
						}
					}	
				}
			} catch (Exception e) {
				// Any failure while reading or comparing is recorded as a screenshot and the flow
				// goes on to the update.
				device.takeScreenshot(new File(picPath
						+ "FastUpdate_FailedtoRead_changelog.png"));
				e.printStackTrace();
			}

			// Taken in every case, so the changelog screen is always kept for manual review.
			device
					.takeScreenshot(new File(picPath
							+ "FastUpdate-changlog.png"));
			// download and install here
			fastUpdateBtn.click();

			UiObject mobiletool = new UiObject(new UiSelector().text("高速下载器"));
			if (!mobiletool.waitForExists(timeout)) {
				device.takeScreenshot(new File(picPath
						+ "FailedtoFindMT_downloader.png"));
			} else {
				UiObject inputdownloading = new UiObject(
						new UiSelector().text("搜狗输入法"));
				if (!inputdownloading.waitForExists(timeout)) {
					device
							.takeScreenshot(new File(picPath
									+ "FailedtoFindSogouInputInMTDownloader.png"));
				} else {
					UiObject installpage = new UiObject(new UiSelector()
							.text("新权限"));
					// If the permission page has not shown within 240 s, a "以后再说" prompt may be in
					// the way; it is dismissed when present.
					if (!installpage.waitForExists(timeout * 20)) {
						UiObject mtfastinstall = new UiObject(
								new UiSelector().text("以后再说"));
						if (mtfastinstall.waitForExists(timeout)) {
							mtfastinstall.click();
						}
					}
					// Looked for whether or not the permission page appeared.
					UiObject installBtn = new UiObject(new UiSelector()
							.text("安装").className(Button.class.getName()));
					if (!installBtn.waitForExists(timeout * 2)) {
						device
								.takeScreenshot(new File(picPath
										+ "FailedtoFindInstallBtnForInput.png"));
					} else {
						installBtn.click();
					}
				}
			}
		}
	}
}
