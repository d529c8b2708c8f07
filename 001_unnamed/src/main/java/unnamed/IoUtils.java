package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers: closing that ignores a null stream and errors on close.
 */
public class IoUtils {

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
