package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Needs the device stand-ins first on PATH and ASSIST_DEVICE_DIR set (the surefire settings). */
@RunWith(RobolectricTestRunner.class)
public class RootCheckerTest {
	private File device;

	@Before
	public void setUp() throws IOException {
		String dir = System.getenv("ASSIST_DEVICE_DIR");
		assertNotNull("ASSIST_DEVICE_DIR is not set", dir);
		device = new File(dir);
		new File(device, "etc").mkdirs();
		new File(device, "unrooted").delete();
		FileWriter hosts = new FileWriter(new File(device, "etc/hosts"));
		hosts.write("10.0.0.1\tdevice.example\n");
		hosts.close();
	}

	@Test
	public void runsCommandInTheDeviceRootShell() {
		ShellResult result = new RootChecker().shell.exec("cat /etc/hosts; echo oops >&2");
		assertTrue(result.isSuccess());
		assertEquals("10.0.0.1\tdevice.example\n", result.output);
		assertEquals("oops\n", result.error);

		ShellResult quiet = new RootChecker().executor.execute("true");
		assertNull(quiet.output);
		assertNull(quiet.error);
	}

	@Test
	public void deviceWithoutRootRefuses() throws IOException {
		new File(device, "unrooted").createNewFile();
		try {
			RootChecker checker = new RootChecker();
			assertFalse(checker.isRooted());
			RootCheckerResult result = checker.shell.exec("cat /etc/hosts");
			assertFalse(result.isSuccess());
			assertNull(result.output);
			assertNotNull(result.error);
		} finally {
			new File(device, "unrooted").delete();
		}
	}
}
