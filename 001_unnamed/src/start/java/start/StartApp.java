/*
 * The README's start command: starts the app as Android does, under Robolectric, with the stand-ins up
 * (HttpStubServer on an empty temp folder or on -Dserver.root, assist.server.base pointing at it, GreenMail
 * as the SMTP server). It launches the manifest's launcher activity, answers the permission request as a
 * user's "allow", taps in order the views whose texts -Dtaps gives (comma-separated; a text no view shows is
 * looked up among the screen's menu items; 返回 no view shows is the back key), writes the window to -Dshot as a PNG and prints the texts on
 * screen. It asserts nothing. Meanwhile it does the host's part: it runs the services the app starts and
 * binds, and the activities it starts. Run through Maven (surefire puts the device stand-ins first):
 *   mvn -q -pl 001_unnamed test -Dtest=StartApp -Dtaps=设置 -Dshot=/tmp/screen.png
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrovan.doraemonbox.service.CoreService;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.HttpStubServer;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	public final Application app = RuntimeEnvironment.getApplication();
	/** Every intent the app started for an activity, in order (also those no app activity answers). */
	public final List<Intent> started = new ArrayList<Intent>();
	public final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<ActivityController<? extends Activity>>();
	private int startId = 0;

	@Test
	public void start() throws Exception {
		String rootDir = System.getProperty("server.root");
		File root = rootDir != null ? new File(rootDir) : Files.createTempDirectory("assist-server").toFile();
		HttpStubServer server = new HttpStubServer(root).start(0);
		System.setProperty("assist.server.base", "http://127.0.0.1:" + server.getPort());
		GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mail.start();
		System.setProperty("assist.smtp.host", mail.getSmtp().getBindTo());
		System.setProperty("assist.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		try {
			launch(true);
			for (String text : System.getProperty("taps", "").split(",")) {
				if (!text.isEmpty()) tap(text);
			}
			writePng(new File(System.getProperty("shot", "screen.png")));
			for (String text : texts()) System.out.println(text);
			if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		} finally {
			stop();
			server.stop();
			mail.stop();
		}
	}

	/** Launches the launcher activity; its permission request gets the user's answer. */
	public Activity launch(boolean allow) throws Exception {
		// the main screen binds CoreService: Android creates it for that
		ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create();
		services.put(CoreService.class.getName(), core);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class), core.get().onBind(null));
		Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		if (asked != null) {
			int[] answers = new int[asked.requestedPermissions.length];
			Arrays.fill(answers, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
			if (allow) shadowOf(app).grantPermissions(asked.requestedPermissions);
			activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
			settle();
		}
		return current();
	}

	private Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!activities.isEmpty()) activities.peek().pause().stop();
		activities.push(Robolectric.buildActivity(type, intent).setup());
		settle();
		return current();
	}

	public Activity current() {
		return activities.isEmpty() ? null : activities.peek().get();
	}

	/** Runs the main looper and the display's frames, the started services and activities, and the finishing of activities. */
	public void settle() throws Exception {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			View screen = current() != null ? current().getWindow().getDecorView() : null;
			if (screen != null && screen.getWidth() > 0) screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				String name = intent.getComponent().getClassName();
				ServiceController<? extends Service> service = services.get(name);
				if (service == null) {
					service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
					services.put(name, service);
				}
				service.withIntent(intent).startCommand(0, ++startId);
			}
			while ((intent = shadowOf(app).getNextStoppedService()) != null) {
				ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
				if (service != null) service.destroy();
			}
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				started.add(intent);
				if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) start(intent);
			}
			while (!activities.isEmpty() && current().isFinishing()) {
				end(activities.pop().pause().stop());
				if (!activities.isEmpty()) activities.peek().restart().resume();
			}
			Thread.sleep(20);
		}
	}

	/** Taps the view that shows the text: its clickable ancestor, or its cell of a list or grid. */
	public void tap(String text) throws Exception {
		View view = find(window(), text);
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				break;
			}
			if (v.isClickable()) {
				v.performClick();
				break;
			}
		}
		if (view == null && "返回".equals(text)) {
			current().onBackPressed();
		} else if (view == null) {
			RoboMenu menu = new RoboMenu(current());
			current().onCreateOptionsMenu(menu);
			MenuItem item = null;
			for (int i = 0; i < menu.size(); i++) {
				if (text.contentEquals(menu.getItem(i).getTitle())) item = menu.getItem(i);
			}
			if (item == null) throw new IllegalArgumentException("nothing on screen shows " + text);
			current().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		}
		settle();
	}

	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public View window() {
		return dialog() != null ? dialog().getWindow().getDecorView() : current().getWindow().getDecorView();
	}

	private static boolean onScreen(View view) {
		return view.isShown() && view.getGlobalVisibleRect(new Rect());
	}

	public static View find(View view, String text) {
		if (!onScreen(view)) return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The texts on screen, in the order of the view tree. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(current().getWindow().getDecorView(), texts);
		if (dialog() != null) collect(dialog().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!onScreen(view)) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The activity's window with a showing dialog drawn over it, centred. */
	public void writePng(File file) throws Exception {
		View screen = current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog() != null) {
			View view = dialog().getWindow().getDecorView();
			canvas.translate((screen.getWidth() - view.getWidth()) / 2f, (screen.getHeight() - view.getHeight()) / 2f);
			view.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void end(ActivityController<? extends Activity> activity) {
		try {
			activity.destroy();
		} catch (RuntimeException e) {
			// Robolectric's Debug.stopMethodTracing() throws where Android's only logs that no trace runs
			if (!"Tracing is not started.".equals(e.getMessage())) throw e;
		}
	}

	/** Ends the activities and the services (an FTP server frees its port). */
	public void stop() {
		if (!activities.isEmpty()) activities.peek().pause().stop();
		while (!activities.isEmpty()) end(activities.pop());
		for (ServiceController<? extends Service> service : services.values()) service.destroy();
		services.clear();
	}
}
