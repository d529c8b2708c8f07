package unnamed;

import static org.junit.Assert.assertNotNull;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The device stand-in's folder (ASSIST_DEVICE_DIR, set by surefire): root on/off, installed packages. */
public class DeviceFolder {
	public static File dir() {
		String dir = System.getenv("ASSIST_DEVICE_DIR");
		assertNotNull("ASSIST_DEVICE_DIR is not set", dir);
		new File(dir).mkdirs();
		return new File(dir);
	}

	/** Root on or off; the package list emptied. */
	public static void reset(boolean rooted) throws IOException {
		File unrooted = new File(dir(), "unrooted");
		if (rooted) {
			unrooted.delete();
		} else {
			unrooted.createNewFile();
		}
		new FileWriter(new File(dir(), "packages")).close();
	}

	/** A file of the folder written anew. */
	public static void write(String name, String content) throws IOException {
		Files.write(new File(dir(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	/** Test helper rule: the device rooted with no packages, the server base at a closed port (nothing is fetched). */
	public static ExternalResource rootedOffline() {
		return new ExternalResource() {
			@Override
			protected void before() throws Throwable {
				System.setProperty("assist.server.base", "http://127.0.0.1:1");
				reset(true);
			}

			@Override
			protected void after() {
				System.clearProperty("assist.server.base");
			}
		};
	}

	/** A package on the device ("user" or "system"), as `pm` lists it. */
	public static void install(String pkg, String type) throws IOException {
		FileWriter out = new FileWriter(new File(dir(), "packages"), true);
		out.write(pkg + " 1 1.0 " + type + "\n");
		out.close();
	}

	public static String packages() throws IOException {
		return new String(Files.readAllBytes(new File(dir(), "packages").toPath()), StandardCharsets.UTF_8);
	}
}
