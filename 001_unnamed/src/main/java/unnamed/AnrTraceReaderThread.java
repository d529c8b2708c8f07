/*
 * Background loader for the ANR trace. It copies the system trace file to anrFilePath through the
 * root shell (/data/anr is readable by root only) and sets the activity's fetching flag from
 * whether that worked. It then posts the start of the copy
 * to the handler as message 100 with a "content" string, or message 0 when there is no file.
 * AnrMessageHandler turns these codes into text on screen.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.anrtool.AnrFetchActivity;

import java.io.File;
import java.io.FileInputStream;

public class AnrTraceReaderThread extends Thread {
	final AnrFetchActivity fetchActivity;
	
	private Handler handler = null;
	
	public AnrTraceReaderThread(AnrFetchActivity fetchActivity, Handler handler) {
		super();
		this.fetchActivity = fetchActivity;
		this.handler = handler;
	}

	/** Copies /data/anr/traces.txt to AnrFetchActivity.anrFilePath as root; false when there is none. */
	public static boolean copyTraces() {
		return new RootChecker().executor.execute("cp /data/anr/traces.txt '"
				+ AnrFetchActivity.anrFilePath.replace("'", "'\\''") + "'").isSuccess();
	}
	
	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		
		try{
			if (!copyTraces()) {
				handler.sendEmptyMessage(0);
				AnrFetchActivity.setFetching(this.fetchActivity, false);
				return;
			}
			AnrFetchActivity.setFetching(this.fetchActivity, true);
			StatReporter.reportToolUsage("ANR 获取工具", "30");
			
			// only the first chunk of the copied trace is shown
			FileInputStream inputStream = new FileInputStream(new File(AnrFetchActivity.anrFilePath));
			// At most 10000 bytes come from a single read call; an empty copy, where read returns
			// -1, keeps the fallback text.
			byte[] buff=new byte[10000];
	        String content = "加载ANR失败";
	        int length = inputStream.read(buff);
	        inputStream.close();
	        if(length!=-1) {
	            content = new String(buff,0,length,"UTF-8");
	        }
	        if (handler != null) {
        		Bundle bundle = new Bundle();
				bundle.putString("content", content);
				Message message = handler.obtainMessage(100);
				message.setData(bundle);
				handler.sendMessageDelayed(message, 500);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
