package unnamed;

public interface ServerProvider {
    public Server getServer();
}
