package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Socket链接抽象.
 */
public class SocketConnection {

	/** The socket. */
	private Socket socket = null;

	/** The output. */
	private OutputStream output = null;

	/** The input. */
	private InputStream input = null;

	/** The reader. */
	private BufferedReader reader = null;

	/**
	 * Instantiates a new socket connection.
	 * 
	 * @param socket
	 *            the socket
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public SocketConnection(Socket socket) throws IOException {
		this.socket = socket;
		this.output = socket.getOutputStream();
		this.input = socket.getInputStream();
		this.reader = new BufferedReader(new InputStreamReader(input));
	}

	/**
	 * 关闭Stream和socket.
	 * 
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public void close() throws IOException {
		this.input.close();
		this.reader.close();
		this.output.close();
		this.socket.close();
		this.socket = null;
	}

	/**
	 * Send.
	 * 
	 * @param data
	 *            the data
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public void send(byte[] data) throws IOException {
		this.output.write(data);
		this.output.write("\n".getBytes());
		this.output.flush();
	}

	/**
	 * Checks if is closed.
	 * 
	 * @return true, if is closed
	 */
	public boolean isClosed() {
		return this.socket.isClosed();
	}

	/**
	 * Read line.
	 * 
	 * @return the string
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public String readLine() throws IOException {
		return reader.readLine();
	}
}
