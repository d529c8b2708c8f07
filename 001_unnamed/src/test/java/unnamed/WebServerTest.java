package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** K6: the channel report page and its images served on port 8080 through TaskExecutor. */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static String get(String path, int[] status) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
		status[0] = c.getResponseCode();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) out.write(b);
		in.close();
		return out.toString("UTF-8");
	}

	@Test
	public void servesReportAndImages() throws Exception {
		new File(dir.getRoot(), "AppChinaTest").mkdirs();
		FileOutputStream png = new FileOutputStream(new File(dir.getRoot(), "AppChinaTest/1.png"));
		png.write("PNGDATA".getBytes());
		png.close();
		TaskExecutor.switchServer(new WebServer("<html><body>渠道包报告", dir.getRoot().getPath()));
		int[] status = new int[1];
		assertEquals("<html><body>渠道包报告</body></html>\n", get("/", status));
		assertEquals(200, status[0]);
		assertEquals("PNGDATA", get("/AppChinaTest/1.png", status));
		assertTrue(get("/missing.png", status).contains("404"));
		assertTrue(get("/../etc/passwd", status).contains("404"));
	}
}
