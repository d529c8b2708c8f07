/*
 * Handles messages for the keyboard test activity. what 100 enables the activity's close button
 * and changes its label, 101 sets a different label, and other codes are ignored. The button is
 * fetched through the activity's static accessor each time, and a null button skips the update.
 * The no-argument Handler constructor binds this handler to the looper of the thread that creates
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.keyboardshowhide.KeyboardStartEndTestActivity;

public class MainHandler extends Handler {
    final KeyboardStartEndTestActivity activity;

    public MainHandler( KeyboardStartEndTestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message message) {
        switch(message.what) {
		    case 100:
		    	if(KeyboardStartEndTestActivity.getCloseButton(activity) != null){
		    		KeyboardStartEndTestActivity.getCloseButton(activity).setEnabled(true);
		    		KeyboardStartEndTestActivity.getCloseButton(activity).setText("点击开始键盘收起评测");
		    	}
		    	break;
			case 101:
				if(KeyboardStartEndTestActivity.getCloseButton(activity) != null){
		    		KeyboardStartEndTestActivity.getCloseButton(activity).setText("初始化失败");
		    	}
				break;
			default:
				break;
	    }
        super.handleMessage(message);
    }
}
