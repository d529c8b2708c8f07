/*
 * Passes each change in the memory control screen's radio group to MemoryCtrlActivity.applyMode,
 * along with the id of the newly checked button.
 */
package unnamed;

import android.widget.RadioGroup;

import com.evrovan.doraemonbox.tool.memorymgr.MemoryCtrlActivity;

public class MemoryCtrlRadioListener implements RadioGroup.OnCheckedChangeListener {

    final MemoryCtrlActivity activity;

    public MemoryCtrlRadioListener(MemoryCtrlActivity memoryCtrlActivity) {
        activity = memoryCtrlActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        MemoryCtrlActivity.applyMode(activity, checkedId);
    }
}
