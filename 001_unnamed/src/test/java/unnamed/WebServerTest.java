package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;

/** K6's report server (page and images: ChannelCheckActivityTest): a missing file or a path out of its folder gets the 404 page. */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private WebServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	private static String get(String path) throws Exception {
		return new Scanner(new URL("http://127.0.0.1:8080" + path).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void missingOrOutsideFileRefused() throws Exception {
		FileOutputStream png = new FileOutputStream(dir.newFile("secret.png"));
		png.write("SECRET".getBytes());
		png.close();
		server = new WebServer("<html><body>渠道包报告", dir.newFolder("report").getPath());
		TaskExecutor.switchServer(server);
		assertTrue(get("/missing.png").contains("404"));
		assertTrue(get("/../secret.png").contains("404"));
	}
}
