package com.evrovan.doraemonbox.tool.crashobserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrovan.doraemonbox.AssistApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class CrashANRToolActivityTest {
	@Rule
	public final StubServerRule stub = new StubServerRule();
	private final List<Message> coreMessages = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// CoreService's handler: here one that keeps what it gets
		AssistApplication.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				coreMessages.add(Message.obtain(msg));
			}
		};
	}

	@After
	public void tearDown() {
		AssistApplication.handler = null;
	}

	private CrashANRToolActivity startAndAwaitLinks() throws InterruptedException {
		CrashANRToolActivity activity = Robolectric.buildActivity(CrashANRToolActivity.class).setup().get();
		for (int i = 0; i < 250 && activity.toolURL == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return activity;
	}

	@Test
	public void toolLinksFromTheServerGoToTheCoreDownload() throws Exception {
		stub.serve("help/getToolurl.php", "{\"xposedDurl\":\"http://dl.example/xposed.apk\",\"toolDurl\":\"http://dl.example/observer.apk\"}");
		CrashANRToolActivity activity = startAndAwaitLinks();
		assertEquals("http://dl.example/observer.apk", activity.toolURL.toolDurl);

		activity.onDownloadObserver(null);
		activity.onDownloadXposed(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, coreMessages.size());
		assertEquals(12, coreMessages.get(0).what);
		assertEquals("http://dl.example/observer.apk", coreMessages.get(0).getData().getString("durl"));
		assertEquals("http://dl.example/xposed.apk", coreMessages.get(1).getData().getString("durl"));
	}

	@Test
	public void noLinksRefusesTheDownload() throws Exception {
		CrashANRToolActivity activity = Robolectric.buildActivity(CrashANRToolActivity.class).setup().get();
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		activity.onDownloadObserver(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("获取工具下载地址失败", ShadowToast.getTextOfLatestToast());
		assertTrue(coreMessages.isEmpty());
	}
}
