/*
 * Returns an unbound ServerSocket; the caller must bind it to an address and port before accepting
 * connections.
 */
package unnamed;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Create a {@link ServerSocket}
 * 
 */
public class DefaultServerSocketFactory implements ServerSocketFactory {

	@Override
	public ServerSocket create() throws IOException
	{
		return new ServerSocket();
	}

}
