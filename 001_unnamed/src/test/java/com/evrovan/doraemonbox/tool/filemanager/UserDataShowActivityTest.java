package com.evrovan.doraemonbox.tool.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.FileListAdapter;

/** Lists through su on the device stand-in (surefire sets PATH and ASSIST_DEVICE_DIR). */
@RunWith(RobolectricTestRunner.class)
public class UserDataShowActivityTest {
	private static final String PKG = "com.example.files";
	private File appDir;
	private UserDataShowActivity activity;

	@Before
	public void setUp() {
		appDir = new File(System.getenv("ASSIST_DEVICE_DIR"), "data/data/" + PKG);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		AssistApplication.putPreference("pkgname", "");
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
	}

	private FileListAdapter awaitListing() throws InterruptedException {
		FileListAdapter adapter = UserDataShowActivity.getAdapter(activity);
		for (int i = 0; i < 300 && adapter.getCount() == 0; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return adapter;
	}

	private int positionOf(String name) throws InterruptedException {
		FileListAdapter adapter = awaitListing();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(adapter.getItem(i))) return i;
		}
		throw new AssertionError(name + " not listed");
	}

	private void tap(String name) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.user_data_file_list);
		int pos = positionOf(name);
		list.performItemClick(null, pos, pos);
	}

	private static TextView findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void appDataListedTextShownEntryDeleted() throws Exception {
		StringBuilder big = new StringBuilder();
		while (big.length() < 200 * 1024) big.append("第").append(big.length()).append("行 log line\n");
		write(new File(appDir, "files/notes.txt"), big.toString());
		write(new File(appDir, "shared_prefs/settings.xml"), "<map />\n");
		write(new File(appDir, "app.db"), "SQLite format 3");
		AssistApplication.putPreference("pkgname", PKG);
		activity = Robolectric.buildActivity(UserDataShowActivity.class).setup().get();

		FileListAdapter adapter = awaitListing();
		assertEquals("上一层", adapter.getItem(0));
		assertEquals("/data/data", adapter.getEntry(0).path);
		assertEquals("/data/data/" + PKG + "/files", adapter.getEntry(positionOf("files")).path);

		// not a text file: refused
		tap("app.db");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("不支持的文件类型", ShadowToast.getTextOfLatestToast());

		// into files/, then the text file (larger than a pipe buffer) is shown whole
		tap("files");
		tap("notes.txt");
		for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlainTextBoardActivity.class.getName(), preview.getComponent().getClassName());
		PlainTextBoardActivity board = Robolectric.buildActivity(PlainTextBoardActivity.class, preview).setup().get();
		assertEquals(big.toString(), ((TextView) board.findViewById(R.id.textViewBoard)).getText().toString());

		// up again, then swipe menu "删除" on shared_prefs
		tap("上一层");
		int pos = positionOf("shared_prefs");
		ListView list = (ListView) activity.findViewById(R.id.user_data_file_list);
		findText(list.getAdapter().getView(pos, null, list), "删除").performClick();
		assertFalse(new File(appDir, "shared_prefs").exists());
		for (int i = 0; i < adapter.getCount(); i++) assertFalse("shared_prefs".equals(adapter.getItem(i)));
	}

	@Test
	public void noTestedAppListsTheStorageRoot() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		write(new File(storage, "hello.txt"), "hi");
		activity = Robolectric.buildActivity(UserDataShowActivity.class).setup().get();

		FileListAdapter adapter = awaitListing();
		assertEquals(storage.getParent(), adapter.getEntry(0).path);
		assertEquals(storage.getAbsolutePath() + "/hello.txt", adapter.getEntry(positionOf("hello.txt")).path);
	}

	@Test
	public void sdcardUnreadableByTheAppListsTheShellsEntries() throws Exception {
		write(new File(System.getenv("ASSIST_DEVICE_DIR"), "sdcard/shell.txt"), "hi");
		activity = Robolectric.buildActivity(UserDataShowActivity.class).setup().get();
		awaitListing();
		ShadowEnvironment.setExternalStorageDirectory(new File(appDir, "no-storage").toPath());
		activity.onDirectoryOpen("/sdcard");
		for (int i = 0; i < 300 && UserDataShowActivity.getLoadingDialog(activity).isShowing(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("/sdcard/shell.txt", UserDataShowActivity.getAdapter(activity).getEntry(positionOf("shell.txt")).path);
	}

	@Test
	public void noStorageBackCloses() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		activity = Robolectric.buildActivity(UserDataShowActivity.class).setup().get();
		assertEquals("未找到存储设备", ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
