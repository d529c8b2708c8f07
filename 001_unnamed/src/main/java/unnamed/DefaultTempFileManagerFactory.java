/*
 * TempFileManagerFactory that returns a new DefaultTempFileManager on every create call, so no manager
 * is shared between callers.
 */
package unnamed;

class DefaultTempFileManagerFactory implements TempFileManagerFactory {

    final HttpServer server;

    DefaultTempFileManagerFactory(HttpServer server) {
        this.server = server;
    }

    @Override
    public TempFileManager create()
    {
        return new DefaultTempFileManager();
    }
}
