package unnamed;

import java.io.IOException;
import java.net.ServerSocket;

public interface ServerSocketProvider {
    ServerSocket createServerSocket() throws IOException;
}
