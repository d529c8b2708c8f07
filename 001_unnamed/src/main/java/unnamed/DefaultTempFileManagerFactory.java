/*
 * ServerProvider that returns a new DefaultTempFileManager on every getServer call, so no manager
 * is shared between callers.
 */
package unnamed;

class DefaultTempFileManagerFactory implements ServerProvider {

    final HttpServer server;

    DefaultTempFileManagerFactory(HttpServer server) {
        this.server = server;
    }

    @Override
    public Server getServer()
    {
        return new DefaultTempFileManager();
    }
}
