package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrovan.doraemonbox.selfupdate.SelfUpdate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class UrlLauncherTest {
	@Rule
	public final StubServerRule stub = new StubServerRule();
	private final Object[] got = new Object[1];
	private final Response.Listener<Object> listener = response -> got[0] = response;
	private final Response.ErrorListener errorListener = error -> got[0] = error;

	@Before
	public void setUp() throws Exception {
		stub.serve("call/app/changeLog", "{\"vc\":99,\"url\":\"http://updates.example/doraemon.apk\",\"changeLog\":\"修复,新增\"}");
	}

	private void awaitAnswer() throws InterruptedException {
		for (int i = 0; i < 250 && got[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void requestReachesLocalServerAndParses() throws Exception {
		UrlLauncher.request("https://updates.example/call/app/changeLog", SelfUpdate.class, listener, errorListener);
		awaitAnswer();
		SelfUpdate update = (SelfUpdate) got[0];
		assertEquals(99, update.vc);
		assertEquals("修复,新增", update.changeLog);
	}

	@Test
	public void missingPageGoesToErrorListener() throws Exception {
		UrlLauncher.request("https://updates.example/call/app/none", SelfUpdate.class, listener, errorListener);
		awaitAnswer();
		assertEquals(404, ((VolleyError) got[0]).networkResponse.statusCode);
	}

	@Test
	public void toolUsageIsPostedAsForm() throws Exception {
		StatReporter.reportToolUsage("悬浮窗", "5");
		for (int i = 0; i < 250 && stub.server.posts().isEmpty(); i++) Thread.sleep(20);
		String[] post = stub.server.posts().get(0);
		assertEquals("/anonymous/call/toolFactory.postToolInfo", post[0]);
		assertTrue(post[1], post[1].contains("reduceTime=5") && post[1].contains("function=" + URLEncoder.encode("悬浮窗", "UTF-8")));
	}
}
