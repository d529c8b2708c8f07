package com.evrovan.doraemonbox.tool.trashcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.evrovan.mobiletoolassist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TrashManagerActivityTest {
	private TrashManagerActivity activity;
	private File storage;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		storage = Environment.getExternalStorageDirectory();
		activity = Robolectric.buildActivity(TrashManagerActivity.class).setup().get();
	}

	private void generate(String count, String megabytes) {
		((EditText) activity.findViewById(R.id.file_num_edit)).setText(count);
		((EditText) activity.findViewById(R.id.file_size_edit)).setText(megabytes);
		activity.findViewById(R.id.button2).performClick();
	}

	private String awaitToast(String text) throws InterruptedException {
		for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void filesOfTheGivenSizeAreMadeThenRemoved() throws Exception {
		generate("3", "2");
		assertEquals("文件生成成功", awaitToast("文件生成成功"));
		assertFalse(TrashManagerActivity.getProgressDialog(activity).isShowing());
		for (int i = 0; i < 3; i++) {
			assertEquals(2 * 1024 * 1024, new File(storage, "doraemon_temp" + i + ".txt").length());
		}
		assertFalse(new File(storage, "doraemon_temp3.txt").exists());

		activity.findViewById(R.id.button4).performClick();
		assertEquals("删除成功", awaitToast("删除成功"));
		assertEquals(0, storage.listFiles(activity.trashFilter).length);
	}

	@Test
	public void emptyOrNonNumericInputIsRefused() throws Exception {
		generate("", "2");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入大小和数目", ShadowToast.getTextOfLatestToast());
		generate("two", "2");
		assertEquals("输入的内容不是整数", awaitToast("输入的内容不是整数"));
		assertEquals(0, storage.listFiles(activity.trashFilter).length);
	}

	@Test
	public void aFileThatCannotBeWrittenReportsFailure() throws Exception {
		new File(storage, "doraemon_temp0.txt").mkdirs();
		generate("1", "1");
		assertEquals("文件生成失败", awaitToast("文件生成失败"));
		assertFalse(TrashManagerActivity.getProgressDialog(activity).isShowing());
	}
}
