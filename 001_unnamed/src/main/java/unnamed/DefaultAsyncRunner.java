/*
 * Runs each ClientHandler on its own new daemon thread and keeps live handlers in a synchronized
 * list. This lets closeAll close every open connection, and each handler removes itself from the
 * list when it finishes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default strategy for creating and cleaning up {@link ClientHandler}s.
 * 
 */
public class DefaultAsyncRunner implements AsyncRunner {

    private final List<ClientHandler> requestHandlers;

    private long requestCount;

    public DefaultAsyncRunner() {
        this.requestHandlers = Collections.synchronizedList(new ArrayList<ClientHandler>());
    }

    @Override
    public void closeAll()
    {
        // copy of the list for concurrency
        for (ClientHandler clientHandler : new ArrayList<ClientHandler>(requestHandlers))
        {
            // Closing a handler makes its own thread call closed, which removes it from the shared
            // list and would disturb a loop over that list; that is why the loop walks a copy.
            clientHandler.close();
        }
    }

    @Override
    public void closed(ClientHandler clientHandler)
    {
        requestHandlers.remove(clientHandler);
    }

    @Override
    public void exec(ClientHandler clientHandler) {
        // The counter only numbers thread names, starting at #1, and is updated without locking.
        ++this.requestCount;
        Thread t = new Thread(clientHandler);
        // Daemon threads do not keep the process alive when other threads end.
        t.setDaemon(true);
        t.setName("NanoHttpd Request Processor (#" + this.requestCount + ")");
        // The handler is added before its thread starts, so the closed call in its finally block
        // cannot run before this add.
        this.requestHandlers.add(clientHandler);
        t.start();
    }
}
