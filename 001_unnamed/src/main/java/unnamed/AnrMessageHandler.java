/*
 * Shows the trace reader's results on the handler's thread. Message 0 shows the no-file text
 * through the strongly held activity. Message 100 shows the bundle's content only while the weakly
 * referenced activity is still alive, and any other code is ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.anrtool.AnrFetchActivity;

import java.lang.ref.WeakReference;

public class AnrMessageHandler extends Handler 
{
	final AnrFetchActivity fetchActivity;
	
    private WeakReference<Activity> activityRef;
    
    public AnrMessageHandler(AnrFetchActivity fetchActivity, Activity activity) {
    	super();
    	this.fetchActivity = fetchActivity;
    	activityRef = new WeakReference<>(activity);
    }
    
    @Override
    public void handleMessage(Message msg)
    {
	    switch (msg.what) 
	    {
	    case 0:
	    	fetchActivity.showContent("未发现ANR日志文件");   		
	    	break;
	    case 100:
	    	String content = msg.getData().getString("content");
	    	if (activityRef.get() != null)
	    		((AnrFetchActivity) activityRef.get()).showContent(content);
	    	break;
	    default:
	    	break;
	    }
    }

}
