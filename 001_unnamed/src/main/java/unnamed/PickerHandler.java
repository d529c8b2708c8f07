/*
 * Animates a PickerView on the main thread, one step per message from PickerTimerTask. While fling
 * steps remain, each message shifts the fling offset by steps plus five in the direction of the
 * fling speed's sign. After that it moves the move length 2 toward zero per message. Once the move
 * length is under 2 in size, it zeroes it, cancels and clears the timer task, and triggers
 * selection.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.commonui.PickerView;

public class PickerHandler extends Handler {
    final PickerView picker;

    public PickerHandler(PickerView pickerView) {
        picker = pickerView;
    }

    @Override
    public void handleMessage(Message msg) {

        if (picker.flingSteps-- > 0) {

            if (picker.flingSpeed < 0) {
                // The decrement in the test runs first, so starting from 3 steps the shifts are 7,
                // 6, then 5.
                PickerView.setFlingOffset(picker, PickerView.getFlingOffset(picker) - (picker.flingSteps + 5));
            } else {
                PickerView.setFlingOffset(picker, PickerView.getFlingOffset(picker) + (picker.flingSteps + 5));
            }

            picker.invalidate();

        } else {

            if (Math.abs(PickerView.getMoveLength(picker)) < 2f) {

                PickerView.setMoveLength(picker, 0);
                if (PickerView.getTimerTask(picker) != null) {
                    picker.flingSpeed = 0;
                    PickerView.getTimerTask(picker).cancel();
                    PickerView.setTimerTask(picker, null);
                    PickerView.performSelect(picker);
                }

            } else {

                PickerView.setMoveLength(picker, PickerView.getMoveLength(picker) - (PickerView.getMoveLength(picker) / Math.abs(PickerView.getMoveLength(picker))) * 2f);

            }

            picker.invalidate();

        }

    }
}
