/*
 * TempFile that wraps one temporary file, created in a given directory with the prefix "NanoHTTPD-",
 * together with an open output stream. delete closes the stream and deletes the file, and
 * getName gives the file's absolute path.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A temporary file, created by <code>File.createTempFile()</code> in the
 * directory specified.
 */
public class DefaultTempFile implements TempFile {

    private final File tempFile;

    private final OutputStream outputStream;

    public DefaultTempFile(File tempDir) throws IOException {
        // An empty suffix adds nothing to the name, whereas a null suffix would make
        // createTempFile add ".tmp".
        this.tempFile = File.createTempFile("NanoHTTPD-", "", tempDir);
        this.outputStream = new FileOutputStream(this.tempFile);
    }

    @Override
    public void delete() throws Exception {
        HttpServer.safeClose(this.outputStream);
        // The stream is closed first. A failed delete is turned into an exception for the caller.
        if (!this.tempFile.delete()) {
            throw new Exception("could not delete temporary file");
        }
    }

    @Override
    public String getName() {
        return this.tempFile.getAbsolutePath();
    }
}
