package unnamed;

import static org.junit.Assert.assertNotNull;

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
