package sogou.test.kpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import unnamed.DeviceFolder;
import unnamed.ImeSessionFactory;
import unnamed.InputListener;
import unnamed.InputMethodConfig;
import unnamed.InputMethodDao;
import unnamed.MailServerRule;
import unnamed.StorageUtil;

/** K3: a run over the device's log lines writes the key times to the result file, mails it, then starts the next IME. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080x1920, the asset KPITestDir/Resolution/input_1080_1920
public class KeyResponseRunTest {
	@Rule
	public final MailServerRule greenMail = new MailServerRule();
	private final File monkeyLog = new File(DeviceFolder.dir(), "log/monkey");

	private static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static InputMethodConfig config(String name, String pkg) {
		InputMethodConfig c = new InputMethodConfig();
		c.setInputMethodName(name);
		c.setInputMethodPackage(pkg);
		c.setKeyboardChangeScript(""); // no layout switch: the 9-key pinyin phase only
		return c;
	}

	private static Intent nextStartedActivity() throws InterruptedException {
		for (int i = 0; i < 300; i++, Thread.sleep(100)) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) return intent;
		}
		throw new AssertionError("no activity started");
	}

	/** The IME's lines for one key: down handled 40..50, up 140..150, candidate drawn at 300, pinyin at 320 (at the IME's own heights). */
	private static void writeImeLog(String candidateY, String pinyinY) throws Exception {
		String t = "01-01 10:00:00.000 V/CanvasDrawText(  999): ";
		DeviceFolder.write("logcat", t + "1700000000000 onStartInputView\n"
				+ t + "1700000000040 before ontouch,action = 0\n" + t + "1700000000050 after ontouch,action = 0\n"
				+ t + "1700000000140 before ontouch,action = 1\n" + t + "1700000000150 after ontouch,action = 1\n"
				+ t + "x:60 " + candidateY + " time:1700000000300\n" + t + "x:60 " + pinyinY + " time:1700000000320\n");
	}

	/** Runs the started TestActivity: the IME commits the word when the run taps the 9-key space (540,1837). */
	private ActivityController<TestActivity> runStartedTest(int run) throws Exception {
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, nextStartedActivity()).setup();
		TestActivity activity = controller.get();
		for (int i = 0; i < 600 && (!monkeyLog.exists()
				|| new String(Files.readAllBytes(monkeyLog.toPath())).split("touch up 540 1837", -1).length <= run); i++) {
			Thread.sleep(50);
		}
		TestActivity.getTestMessageInput(activity).setText("wo");
		assertTrue(greenMail.waitForIncomingEmail(120000, run));
		endShell();
		return controller;
	}

	/** Ends the run's root shell, still following the log (left alone, it would clear the log later). */
	private static void endShell() throws Exception {
		Field shell = InputListener.class.getDeclaredField("process");
		shell.setAccessible(true);
		if (shell.get(null) != null) ((Process) shell.get(null)).destroy();
	}

	@Before
	public void setUp() throws Exception {
		AssistApplication.setReceiverEmail("tester@test.example");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DeviceFolder.reset(true);
		monkeyLog.delete();
		writeImeLog("y:90", "y:55");
	}

	@After
	public void tearDown() throws Exception {
		ImeSessionFactory.getInstance().stopMonkey();
		endShell();
		DeviceFolder.write("logcat", "");
	}

	private static String inputNodeMode() throws Exception {
		return PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(DeviceFolder.dir(), "dev/input/event0").toPath()));
	}

	/**
	 * 搜狗 selected on the device; the input nodes are open to the app while its test screen is there. The second
	 * configuration (百度) logs its text at its own heights, and its layout script takes the run on through the
	 * later phases (a blank line of the script skipped).
	 */
	@Test
	public void runWritesTimesMailsThemAndStartsNextIme() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "default_input_method",
				"com.sohu.inputmethod.sogou/.SogouIME");
		Robolectric.setupContentProvider(InputMethodProvider.class, "com.evrovan.mobiletoolassist");
		InputMethodDao dao = new InputMethodDao(RuntimeEnvironment.getApplication().getContentResolver());
		dao.insert(config("搜狗", "com.sohu.inputmethod.sogou"));
		InputMethodConfig baidu = config("百度", "com.baidu.input");
		baidu.setKeyboardChangeScript("kpi");
		dao.insert(baidu);
		// A one-key script keeps the run short; the installer keeps files already there. (Robolectric lists
		// asset folders recursively, so the installer's copy needs the sub-folders made here.)
		write(new File(StorageUtil.getRootPath(), "KPITestDir/Source/9key.txt"), "9\two\t1\n");
		new File(StorageUtil.getRootPath(), "KPITestDir/Resolution").mkdirs();

		Robolectric.buildActivity(KeyResponseTimeTestActivity.class).setup().get().findViewById(R.id.title_right_btn).performClick();
		ActivityController<TestActivity> first = runStartedTest(1);
		assertEquals("rw-rw-rw-", inputNodeMode());
		first.destroy();
		assertEquals("rw-rw----", inputNodeMode());

		File[] results = new File(StorageUtil.getRootPath(), "KPITestDir/TestResult").listFiles();
		String result = new String(Files.readAllBytes(results[0].toPath()), StandardCharsets.UTF_8);
		Matcher times = Pattern.compile("keydownstart=(-?\\d+),keydownend=10,keyupstart=(-?\\d+),keyupend=10,onCandi=150,pinyinchuan=170\r\n").matcher(result);
		assertTrue(result, times.find() && Long.parseLong(times.group(2)) - Long.parseLong(times.group(1)) == 100);
		assertTrue(result, result.contains("\t九键拼音平均按键时间\t260.0\n") && result.contains("\t九键英文平均按键时间\t0.0\n"));
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertEquals("【哆啦A梦】按键响应评测结果", mail.getSubject());
		MimeMultipart parts = (MimeMultipart) mail.getContent();
		assertEquals(results[0].getName(), parts.getBodyPart(1).getFileName());
		String attached = new Scanner(parts.getBodyPart(1).getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(attached, attached.contains("onCandi=150,pinyinchuan=170") && attached.contains("九键拼音平均按键时间\t260.0"));

		assertEquals(1, AssistApplication.getInstance().getCurrentTestIndex());
		writeImeLog("y:87", "y:67");
		write(new File(StorageUtil.getRootPath(), "KPITestDir/Source/9key.txt"), "9\two\t1\n\n");
		write(new File(StorageUtil.getRootPath(), "KPITestDir/Source/26key.txt"), "w\two\t1\n");
		write(new File(StorageUtil.getRootPath(), "InputConfig/kpi"), "nineEnglish=80,1200\ntwentySixPinyin=80,1200\ntwentySixEnglish=80,1200\n");
		assertEquals("百度", TestActivity.getImeConfig(runStartedTest(2).get()).getInputMethodName());
		assertTrue(new String(Files.readAllBytes(monkeyLog.toPath())).contains("touch up 540 1800")); // 26-key phases' space
		attached = new Scanner(((MimeMultipart) greenMail.getReceivedMessages()[1].getContent()).getBodyPart(1).getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(attached, attached.contains("onCandi=150,pinyinchuan=170") && attached.contains("九键拼音平均按键时间\t260.0"));
	}

	/** Opened without a configuration (no extras) and closed: nothing was started, nothing to stop. */
	@Test
	public void withoutConfigurationClosesCleanly() {
		Robolectric.buildActivity(TestActivity.class).setup().destroy();
	}
}
