package unnamed;

import java.io.IOException;

public interface TempFileManager {
    public TempFile createTempFile(String filenameHint) throws IOException;

    public void clear();
}
