package unnamed;

/**
 * Thread runner for request Runnables.
 * 
 */
public interface AsyncRunner {

    /**
     * Closes all client requests
     */
    void closeAll();

    /**
     * Remove request in pool
     * 
     * @param clientHandler
     *            the client to remove
     */
    void closed(ClientHandler clientHandler);

    /**
     * Exec the client runnable
     * 
     * @param clientHandler
     *            the runnable
     */
    void exec(ClientHandler clientHandler);
}
