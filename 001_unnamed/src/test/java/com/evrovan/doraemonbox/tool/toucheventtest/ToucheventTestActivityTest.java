package com.evrovan.doraemonbox.tool.toucheventtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.evrovan.mobiletoolassist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToucheventTestActivityTest {
	private ToucheventTestActivity activity;
	private ShadowApplication app;

	@Before
	public void setUp() {
		app = shadowOf(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(ToucheventTestActivity.class).setup().get();
	}

	private List<?> overlays() {
		return ((ShadowWindowManagerImpl) Shadow.extract(TopWindowService.getWindowManager())).getViews();
	}

	@Test
	public void theButtonsShowAndHideTheOverlay() {
		activity.findViewById(R.id.btn_show).performClick();
		Intent show = app.getNextStartedService();
		ServiceController<TopWindowService> controller = Robolectric.buildService(TopWindowService.class, show).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(overlays().contains(TopWindowService.getButton(controller.get())));

		activity.findViewById(R.id.btn_hide).performClick();
		controller.withIntent(app.getNextStartedService()).startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(overlays().contains(TopWindowService.getButton(controller.get())));
		controller.destroy();
	}

	@Test
	public void aStoppedServiceTakesItsOverlayAlongAndARestartShowsItAgain() {
		activity.findViewById(R.id.btn_show).performClick();
		ServiceController<TopWindowService> controller =
				Robolectric.buildService(TopWindowService.class, app.getNextStartedService()).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Object shown = TopWindowService.getButton(controller.get());
		controller.destroy();
		assertFalse(overlays().contains(shown));

		// the system restarts the killed sticky service with no intent
		TopWindowService restarted = Robolectric.buildService(TopWindowService.class).create().get();
		restarted.onStartCommand(null, 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(overlays().contains(TopWindowService.getButton(restarted)));
		restarted.onDestroy();
	}

	@Test
	public void theOverlayIsHiddenOnTheHomeScreen() throws Exception {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.launcher";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(home, launcher);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

		activity.findViewById(R.id.btn_show).performClick();
		ServiceController<TopWindowService> controller =
				Robolectric.buildService(TopWindowService.class, app.getNextStartedService()).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent hide = null;
		for (int i = 0; i < 50 && hide == null; i++) {
			Thread.sleep(100);
			hide = app.getNextStartedService();
		}
		controller.destroy();
		assertEquals(101, hide.getIntExtra("operation", 0));
	}
}
