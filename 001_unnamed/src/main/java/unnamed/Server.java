package unnamed;

import java.io.IOException;

public interface Server {
    public Task open(String address) throws IOException;

    public void stop();
}
