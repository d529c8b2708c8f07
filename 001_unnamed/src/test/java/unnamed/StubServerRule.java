package unnamed;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.HttpStubServer;

/** Test helper: the HTTP stand-in on a free port for the test, serving its own temporary folder, set as assist.server.base. */
public class StubServerRule extends ExternalResource {
	private final TemporaryFolder root = new TemporaryFolder();
	public HttpStubServer server;

	/** The answer to a request of path (or path?query). */
	public void serve(String path, String body) throws IOException {
		File file = new File(root.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	protected void before() throws Throwable {
		root.create();
		server = new HttpStubServer(root.getRoot()).start(0);
		System.setProperty("assist.server.base", "http://127.0.0.1:" + server.getPort());
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("assist.server.base");
		root.delete();
	}
}
