package com.evrovan.doraemonbox.tool.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import jxl.Sheet;
import jxl.Workbook;
import unnamed.DeviceFolder;
import unnamed.MailServerRule;
import unnamed.MonitorDataManager;
import unnamed.StorageUtil;

@RunWith(RobolectricTestRunner.class)
public class PerformanceActivityTest {
	private static final String PKG = "com.example.perf";
	@Rule
	public final MailServerRule greenMail = new MailServerRule();
	private PerformanceActivity activity;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StorageUtil.init();
		DeviceFolder.reset(true);
		// the tested app's process is this JVM: its /proc data is what gets sampled
		String pid = new File("/proc/self").getCanonicalFile().getName();
		DeviceFolder.write("processes", "u0_a123 " + pid + " 1 0 0 0 0 S " + PKG + "\n");
		AssistApplication.setFloatEnabled(true);
		AssistApplication.setSampleInterval(1);
		AssistApplication.setReceiverEmail("tester@test.example");
		activity = Robolectric.buildActivity(PerformanceActivity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		DeviceFolder.write("processes", "");
	}

	private ServiceController<PerformanceObseverService> startSampling() {
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.versionName = "2.0";
		info.versionCode = 20;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		info.applicationInfo.uid = 10123;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		AssistApplication.putString("pkgname", PKG);
		activity.recordButton.performClick();
		assertEquals("停止监控", activity.recordButton.getText().toString());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		ServiceController<PerformanceObseverService> controller =
				Robolectric.buildService(PerformanceObseverService.class, intent).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return controller;
	}

	@Test
	public void samplesShowInTheOverlayAndTheMailedResultSheet() throws Exception {
		ServiceController<PerformanceObseverService> controller = startSampling();
		View overlay = PerformanceObseverService.getFloatView(controller.get());
		String cpu = ((TextView) overlay.findViewById(R.id.memtotal)).getText().toString();
		String mem = ((TextView) overlay.findViewById(R.id.memunused)).getText().toString();
		assertTrue(cpu, cpu.matches("应用/总体CPU:\\d+\\.\\d\\d%/\\d+\\.\\d\\d%"));
		assertTrue(mem, mem.matches("应用/剩余内存:[\\d.]+MB/\\d+MB") && !mem.startsWith("应用/剩余内存:0MB"));
		assertEquals("流量:N/A", ((TextView) overlay.findViewById(R.id.traffic)).getText().toString());

		overlay.findViewById(R.id.stop).performClick();
		controller.destroy();
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		File result = new File(PerformanceObseverService.resultFilePath);
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("tester@test.example", mail.getAllRecipients()[0].toString());
		assertEquals(result.getName(), ((MimeMultipart) mail.getContent()).getBodyPart(1).getFileName());

		Sheet sheet = Workbook.getWorkbook(result).getSheet(0);
		assertEquals(PKG, sheet.getCell(1, 0).getContents());
		assertEquals("2.0", sheet.getCell(1, 1).getContents());
		assertEquals("进程(" + PKG + ")内存PSS值(MB)", sheet.getCell(1, 6).getContents());
		assertEquals(9, sheet.getRows());
		// the last row is the last sample: the overlay's app memory, free memory, ..., traffic "-1"
		assertEquals(mem, "应用/剩余内存:" + sheet.getCell(1, 8).getContents() + "MB/" + sheet.getCell(2, 8).getContents() + "MB");
		assertEquals("-1", sheet.getCell(6, 8).getContents());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toString()
				.contains("ACTION_PERFORMANCE_SERVICE_STOPED"));
	}

	@Test
	public void samplesFillTheChartSeries() {
		ServiceController<PerformanceObseverService> controller = startSampling();
		PerformanceItemActivity chart = Robolectric.buildActivity(PerformanceItemActivity.class,
				new Intent("内存实时走势图")).setup().get();
		assertEquals(MonitorDataManager.getInstance().getMetric("被测应用内存"), PerformanceItemActivity.targetSeries);
		assertEquals(2, PerformanceItemActivity.targetSeries.size());
		assertTrue(PerformanceItemActivity.targetSeries.get(1) > 0);
		assertEquals(2, PerformanceItemActivity.systemSeries.size());
		assertEquals(chart.chartView, ((android.view.ViewGroup) chart.findViewById(R.id.fl_chart)).getChildAt(0));
		controller.destroy();
		// the stop clears the samples: the chart's values read 0 until the next run's first sample
		assertEquals(0, MonitorDataManager.getInstance().getValue("系统cpu"), 0);
	}

	@Test
	public void withoutATestedAppTheAppListOpens() {
		AssistApplication.putString("pkgname", "");
		activity.recordButton.performClick();
		assertEquals("没设置被测app", ShadowToast.getTextOfLatestToast());
		assertEquals(AppManagerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("开始监控", activity.recordButton.getText().toString());
	}
}
