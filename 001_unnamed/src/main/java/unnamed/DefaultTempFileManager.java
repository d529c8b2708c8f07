/*
 * TempFileManager that creates DefaultTempFiles in the JVM temporary directory and remembers
 * each one. clear deletes every file (closing its stream first), and then forgets them all.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Default strategy for creating and cleaning up temporary files.
 * 
 * <p>
 * By default, files are created by <code>File.createTempFile()</code> in the
 * directory specified.
 * </p>
 */
public class DefaultTempFileManager implements TempFileManager {

    private final File tempDir;

    private final List<TempFile> tempFiles;

    public DefaultTempFileManager() {
        // The directory comes from java.io.tmpdir and is created if it does not exist; the result
        // of mkdirs is not checked.
        this.tempDir = new File(System.getProperty("java.io.tmpdir"));
        if (!this.tempDir.exists()) {
            this.tempDir.mkdirs();
        }
        this.tempFiles = new ArrayList<TempFile>();
    }

    @Override
    public TempFile createTempFile(String filename) throws IOException {
        DefaultTempFile tempFile = new DefaultTempFile(this.tempDir);
        // Every file opened here is recorded so that clear can remove it later.
        this.tempFiles.add(tempFile);
        return tempFile;
    }

    /**
     * Stop tempFile manager
     */
    @Override
    public void clear()
    {
        for (TempFile file : this.tempFiles) {
            // A file that fails to delete is logged and skipped, so the remaining files are still
            // handled.
            try {
                file.delete();
            } catch (Exception e) {
                HttpServer.LOGGER.log(Level.WARNING, "could not delete file ", e);
            }
        }
        // The list is cleared even after failures, so a file that failed to delete is not tried
        // again.
        this.tempFiles.clear();
    }
}
