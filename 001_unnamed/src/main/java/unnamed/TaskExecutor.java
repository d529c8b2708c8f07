/*
 * Holds one static WebServer slot. switchServer stops any current server, stores the new one and
 * starts it with arguments 5000 and false. An IOException from either step is printed.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Logger;

public class TaskExecutor {

    private static final Logger LOGGER;

    private static WebServer current;

    static {
            LOGGER = Logger.getLogger(TaskExecutor.class.getName());
                current = null;
    }

    public static void switchServer(WebServer server){
        try{
            if(current!=null) current.stop();
            current=server;
            current.start(5000,false);
        }catch(IOException ex){
            ex.printStackTrace();
        }
    }
}
