/*
 * On each timer tick, posts an empty message to the given Handler so PickerHandler's step runs on
 * the handler's thread, not the timer thread.
 */
package unnamed;

import android.os.Handler;

import com.evrovan.doraemonbox.commonui.PickerView;

import java.util.TimerTask;

public class PickerTimerTask extends TimerTask {
    final PickerView picker;
    Handler handler;

    public PickerTimerTask(PickerView pickerView, Handler handler) {
        picker = pickerView;
        this.handler = handler;
    }

    @Override
    public void run() {

        handler.sendMessage(handler.obtainMessage());
    }
}
