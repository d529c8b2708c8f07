/*
 * Runnable that serves one accepted socket on its own thread. It builds an HttpSession from a
 * TempFileManager from the server's TempFileManagerFactory, the socket's streams and the client address, then
 * handles requests one after another until the socket closes. Any exception ends the loop:
 * shutdown and timeout exceptions pass silently and all others are logged at FINE. Cleanup always
 * closes the streams and the socket and removes this handler from the server's request runner.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * Handles one session, i.e. parses the HTTP request and returns the response.
 * 
 */
public class ClientHandler implements Runnable {
    private final InputStream inputStream;

    private final Socket socket;

    final HttpServer server;

    ClientHandler(HttpServer server, InputStream inputStream, Socket acceptSocket) {
        this.server = server;
        this.inputStream = inputStream;
        this.socket = acceptSocket;
    }

    /**
     * Called from another thread, for example by DefaultAsyncRunner.closeAll. Closing the socket
     * stops run's loop at its next isClosed check, or through the exception a blocked read then
     * throws.
     */
    public void close()
    {
        HttpServer.safeClose(this.inputStream);
        HttpServer.safeClose(this.socket);
    }

    public void run() {
        OutputStream outputStream = null;
        try {
            outputStream = this.socket.getOutputStream();
            TempFileManagerFactory tempFileManagerFactory = this.server.tempFileManagerFactory;
            // A TempFileManager is made for each connection; with DefaultTempFileManagerFactory this
            // is a new DefaultTempFileManager every time.
            TempFileManager tempFileManager = tempFileManagerFactory.create();
            HttpSession session = new HttpSession(server, tempFileManager, this.inputStream, outputStream, this.socket
                    .getInetAddress());
            while (!this.socket.isClosed()) {
                session.handleRequest();
            }
        } catch (Exception e) {
            // A SocketException with the shutdown message or a
            // SocketTimeoutException is expected; anything else
            // is logged
            if (!(e instanceof SocketException && "NanoHttpd Shutdown".equals(e
                    .getMessage())) && !(e instanceof SocketTimeoutException)) {
                HttpServer.LOGGER.log(
                        Level.FINE,
                        "Communication with the client broken", e);
            }
        } finally {
            HttpServer.safeClose(outputStream);
            HttpServer.safeClose(this.inputStream);
            HttpServer.safeClose(this.socket);
            // Removal comes last and also runs after an exception, so the runner never keeps a
            // handler whose socket is already closed.
            this.server.requestRunner.closed(this);
        }
    }
}
