package com.evrovan.doraemonbox.tool.installbuildapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.StubServerRule;

/** A6 安装测试包: branch list and branch download, 手机助手 tab, IME daily-build tab (build servers on the HTTP stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BuildSystemAppMrgActivityTest {
	@Rule
	public final StubServerRule stub = new StubServerRule();
	private final List<Message> sent = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// stands for CoreService's handler, which takes messages 12 and 13
		AssistApplication.messageHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Message copy = Message.obtain();
				copy.copyFrom(msg);
				sent.add(copy);
			}
		};
	}

	@After
	public void tearDown() {
		AssistApplication.messageHandler = null;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private BuildSystemAppMrgActivity open() {
		return Robolectric.buildActivity(BuildSystemAppMrgActivity.class).setup().get();
	}

	@Test
	public void branchFromTheListIsDownloadedThroughCoreService() throws Exception {
		stub.serve("system_build/custom_module/se/roadmap/iroadmap.php", "dev_1/dev_2");
		BuildSystemAppMrgActivity activity = open();
		await(() -> activity.findViewById(R.id.receiversLV) != null
				&& ((ExpandableListView) activity.findViewById(R.id.receiversLV)).getExpandableListAdapter().getGroupCount() == 2);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.receiversLV);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				View row = adapter.getChildView(g, c, false, null, list);
				if ("dev_2".equals(((TextView) row.findViewById(R.id.user_tv)).getText().toString())) {
					row.performClick();
				}
			}
		}
		await(() -> !sent.isEmpty());
		assertEquals(13, sent.get(0).what);
		assertEquals("http://build.internal.example/system_build/out_interface/common/getlastpackage.php?project=senews&branch=branches/dev_2",
				sent.get(0).getData().getString("url"));
	}

	@Test
	public void branchListThatFailsToLoadShowsRetry() throws Exception {
		BuildSystemAppMrgActivity activity = open();
		await(() -> activity.findViewById(R.id.id_layout_loading_fail) != null
				&& activity.findViewById(R.id.id_layout_loading_fail).getVisibility() == View.VISIBLE);
	}

	@Test
	public void assistantTabDownloadsTheTrunkPackage() throws Exception {
		BuildSystemAppMrgActivity activity = open();
		await(() -> activity.findViewById(R.id.id_download_assistant) != null);
		activity.findViewById(R.id.id_download_assistant).performClick();
		await(() -> !sent.isEmpty());
		assertEquals(13, sent.get(0).what);
		assertEquals("http://build.internal.example/system_build/out_interface/common/getlastpackage.php?project=smt_android&branch=trunk/BlackDragonRiver",
				sent.get(0).getData().getString("url"));
	}

	@Test
	public void imeTabShowsChangelogAndDownloadsTheBuiltPackage() throws Exception {
		String build = "http://203.0.113.10:8080/jenkins/job/InputMethod_DailyBuild/5/";
		stub.serve("jenkins/job/InputMethod_DailyBuild/api/json", "{\"builds\":[{\"number\":5,\"url\":\"" + build + "\"}]}");
		stub.serve("jenkins/job/InputMethod_DailyBuild/5/api/json", "{\"url\":\"" + build + "\",\"changeSet\":{\"items\":"
				+ "[{\"msg\":\"修复崩溃\"},{\"msg\":\"新增皮肤\"}]},\"artifacts\":[{\"relativePath\":\"out/sogouinput.apk\"}]}");
		BuildSystemAppMrgActivity activity = open();
		((ViewPager) activity.findViewById(R.id.id_buildsystem_viewpager)).setCurrentItem(2);
		await(() -> activity.findViewById(R.id.id_ime_build_info) != null
				&& "修复崩溃\n新增皮肤\n".equals(((TextView) activity.findViewById(R.id.id_ime_build_info)).getText().toString()));
		activity.findViewById(R.id.id_install_sogouime).performClick();
		await(() -> !sent.isEmpty());
		assertEquals(12, sent.get(0).what);
		String durl = sent.get(0).getData().getString("durl");
		assertTrue(durl, durl.startsWith(build) && durl.endsWith("/artifact/out/sogouinput.apk"));
	}
}
