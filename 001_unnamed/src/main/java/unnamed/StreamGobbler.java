package unnamed;

import android.os.Process;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;

/**
 * A thread that reads an attached stream with the given charset and stores
 * its contents in a StringBuffer as it is processed.
 */
public class StreamGobbler extends Thread {
    
    private InputStream stream;
    private String charset;
    private StringBuffer output;
    
    private CountDownLatch done;
    
    public StreamGobbler(InputStream stream, String charset) {
        
        this.stream = stream;
        this.charset = charset;
        this.output = new StringBuffer("");

        this.done = new CountDownLatch(1);
    }
    
    /**
     * Waits until the stream has been read and returns its contents as a String object.
     */
    public String awaitOutput() {
        
        try {
            done.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        return output.toString();
    }
    
    @Override
    public void run() {
        
        // Read the stream at background priority
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        
        InputStreamReader isr = null;
        
        try {
            
            int ch;
            
            isr = new InputStreamReader(stream, charset);
            
            while ((ch = isr.read()) != -1) {
                output.append((char) ch);
            }
            
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try { isr.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            
            done.countDown();
        }
    }
}
