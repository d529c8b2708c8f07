package com.evrovan.doraemonbox.tool.keyboardtypetest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** K1: the keyboard type screen opens with the soft keyboard shown for its first field. */
@RunWith(RobolectricTestRunner.class)
public class TestBoardActivityTest {

	@Test
	public void showsSoftKeyboard() throws Exception {
		TestBoardActivity activity = Robolectric.buildActivity(TestBoardActivity.class).setup().get();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		for (int i = 0; i < 50 && !shadowOf(imm).isSoftInputVisible(); i++) Thread.sleep(50);
		assertTrue(shadowOf(imm).isSoftInputVisible());
	}
}
